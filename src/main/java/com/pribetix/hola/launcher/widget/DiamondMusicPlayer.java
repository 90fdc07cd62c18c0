/*
 * A music player view that plays audio tracks from the external media store. It keeps every track
 * title in title_key order and a three-song window of full song details. The previous and next
 * buttons play from that window, and shiftWindow centres it on the current song after each change.
 * Attaching builds the player, loads both lists, prepares the first track and registers for
 * call-state and media-store changes. Detaching unregisters these and releases the player. While a
 * song plays, a rotating disc image and a repeating timer task show progress.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.MediaStore.Audio.Media;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiamondMusicPlayer extends LinearLayout {
	/**
	 * Index of the current song in titles, the full library order, not in the three-entry playlist
	 * window.
	 */
	private int currentIndex;
	/**
	 * Window of up to three SongInfo entries. Once the library has three or more songs,
	 * shiftWindow keeps the current song in entry 1 and its neighbours in entries 0 and 2.
	 */
	List playlist;
	MediaPlayer player;
	boolean playing;
	Handler handler;
	private ImageView recordView;
	ImageView playButton;
	private ImageView nextButton;
	private ImageView prevButton;
	ProgressReceiver musicUpdateListener;
	ObjectAnimator recordRotation;
	private TextView durationText;
	private TextView titleText;
	Timer progressTimer;
	TimerTask progressTask;
	/**
	 * Both values are in seconds, since media-store durations are divided by 1000 before they are
	 * stored.
	 */
	int trackDuration;
	int currentPosition;
	private FrameLayout playContainer;
	private RelativeLayout prevLayout, nextLayout;
	AnimatorSet animatorSet;
	ObjectAnimator scaleAnimator;
	private TelephonyManager telephony;
	private CallStateListener phoneStateListener;
	Bitmap playBitmap, pauseBitmap;
	private MediaStoreObserver mediaObserver;
	/**
	 * Every track title in title_key order. It sets the range that currentIndex wraps around in.
	 */
	private List titles;
	/**
	 * One single-entry map per title, keyed by the title's position. loadSongInfo uses it to look
	 * up a title by index.
	 */
	private List titleMaps;
	private DiamondPlayerLoadView loadView;

	public DiamondMusicPlayer(Context context) {
		super(context);
		// init runs on each attach, as detaching releases the player and the songs.
		initViews();
	}

	public DiamondMusicPlayer(Context context, AttributeSet attr) {
		super(context, attr);
		initViews();
	}

	public DiamondMusicPlayer(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initViews();
	}

	/**
	 * Inflates the layout into this view and sets themed bitmaps on the disc and the buttons.
	 * Playback setup is left to init.
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_music_player_item, this, true);
		loadView = (DiamondPlayerLoadView) findViewById(R.id.view_load);
		prevLayout = (RelativeLayout) findViewById(R.id.relative_premusic);
		nextLayout = (RelativeLayout) findViewById(R.id.relative_nextmusic);
		// The load view becomes the progress receiver here, before bindClicksAndUi sends it the
		// first update.
		setMusicUpdateListener(loadView);
		playContainer = (FrameLayout) findViewById(R.id.fram_playmusic);
		prevButton = (ImageView) findViewById(R.id.img_pre);
		nextButton = (ImageView) findViewById(R.id.img_next);
		playButton = (ImageView) findViewById(R.id.img_play);
		recordView = (ImageView) findViewById(R.id.image_music_record);
		durationText = (TextView) findViewById(R.id.text_duation);
		titleText = (TextView) findViewById(R.id.text_music_title);
		Bitmap recordBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_record.png");
		Bitmap prevbitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_pre.png");
		Bitmap nextbitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_next.png");
		Bitmap playbitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_play.png");
		prevButton.setImageBitmap(prevbitmap);
		nextButton.setImageBitmap(nextbitmap);
		playButton.setImageBitmap(playbitmap);
		recordView.setImageBitmap(recordBitmap);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Views were inflated in the constructor; init binds clicks and sets text on them and
		// creates phoneStateListener.
		init();
		telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes init: unregisters the listeners, releases the player and stops the disc and the
		// progress timing.
		super.onDetachedFromWindow();
		if (telephony != null) {
			telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		if (mediaObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(mediaObserver);
		}
		playlist = null;
		if (recordRotation != null) {
			recordRotation.cancel();
		}
		if (player != null) {
			player.release();
			// The player is set to null, so nothing uses the released MediaPlayer until init
			// creates a new one.
			player = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		if (progressTimer != null) {
			progressTimer.cancel();
		}
	}

	/**
	 * Builds playback state for an attach: handler, listeners, player, song lists, bitmaps, timer,
	 * click bindings, the prepared first track, the disc animation and the media-store observer,
	 * in that order.
	 */
	public void init() {
		handler = new PlayerHandler(this);
		phoneStateListener = new CallStateListener(this);
		playing = false;
		// titleMaps has to exist before refreshPlaylist runs, because loadTitles clears and
		// refills it. refreshPlaylist also loads titles, which playNext, playPrevious and
		// shiftWindow rely on.
		titleMaps = new ArrayList();
		player = new MediaPlayer();
		playlist = new ArrayList();
		refreshPlaylist();
		/* 初始化播放列表 */
		playlist = loadWindow(getContext());
		/* 初始化图片 */
		playBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_play.png");
		pauseBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_pause.png");
		// Nothing plays after an attach, so the button shows play.
		playButton.setImageBitmap(playBitmap);
		// A timer is created here because stopRotation and startProgressTimer cancel it before any
		// track plays.
		progressTimer = new Timer();

		// The first track is only prepared here, not started; at its end the next one plays.
		currentIndex = 0;
		bindClicksAndUi();
		// With no songs nothing is prepared and no completion listener is set. bindClicksAndUi has
		// already shown the no-music title.
		if (playlist.size() > 0) {
			playFile(((SongInfo) playlist.get(currentIndex)).getPath());
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
		}
		// The window is read from the first song on; centre it on the current one.
		shiftWindow();
		/* 播放碟片旋转 */
		startRecordRotation();
		// 监听音乐库变化
		mediaObserver = new MediaStoreObserver(this, handler);
		getContext().getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
	}

	/**
	 * Builds the disc animation without starting it: one linear turn every 20 seconds, run 101
	 * times in all, about 33.7 minutes per start.
	 */
	public void startRecordRotation() {
		recordRotation = ObjectAnimator.ofFloat(recordView, "rotation", new float[]{0, 360}).setDuration(20000);
		recordRotation.setInterpolator(new LinearInterpolator());
		recordRotation.setRepeatMode(ValueAnimator.RESTART);
		recordRotation.setRepeatCount(100);
	}

	/**
	 * Turns the disc and counts the playing time.
	 */
	public void startRotation() {
		recordRotation.start();
		startProgressTimer();
	}

	/**
	 * Stops the disc and the time count.
	 */
	public void stopRotation() {
		recordRotation.cancel();
		// Cancelling a Timer makes it unable to schedule again, which is why startProgressTimer
		// always creates a new one.
		progressTimer.cancel();
	}

	/**
	 * Reloads the titles and the song window from the media store. titleMaps is cleared first
	 * because loadTitles appends to it.
	 */
	public void refreshPlaylist() {
		titleMaps.clear();
		titles = loadTitles(getContext());
		// With songs gone, the current index may be past the end; it then starts from the first.
		if (currentIndex >= titles.size()) {
			currentIndex = 0;
		}
		playlist = loadWindow(getContext());
	}

	/**
	 * Prepares a file for playback without starting it. Any exception from reset, setDataSource or
	 * prepare is caught and dropped.
	 */
	public void playFile(String filePath) {
		/* 播放准备 */
		try {
			player.reset();
			player.setDataSource(filePath);// 指定音频文件的路径
			player.prepare(); // 让MediaPlayer进入到准备状态
		} catch (Exception e) {

		}

	}

	/**
	 * Binds the three controls. It then shows the first window song's title, time 0 and its
	 * duration, or the no-music text with zero times when the window is empty.
	 */
	public void bindClicksAndUi() {
		playContainer.setOnClickListener(new DiamondMusicPlayToggleClick(this));
		nextLayout.setOnClickListener(new DiamondMusicPlayerNextClick(this));
		prevLayout.setOnClickListener(new DiamondMusicPlayerPreviousClick(this));
		/* 初始化文本 */
		if (playlist.size() > 0) {
			setTitle(((SongInfo) playlist.get(0)).getTitle());
			currentPosition = 0;
			// Media-store durations are in milliseconds, and integer division drops the remainder,
			// so 215900 becomes 215 seconds.
			trackDuration = ((SongInfo) playlist.get(0)).getDuration() / 1000;
			setCurrentTime(currentPosition);
			musicUpdateListener.updateProgress(currentPosition, trackDuration);
		} else {
			setTitle(getResources().getString(R.string.no_music));
			currentPosition = 0;
			trackDuration = 0;
			setCurrentTime(currentPosition);
			musicUpdateListener.updateProgress(currentPosition, trackDuration);

		}
	}

	/**
	 * Briefly enlarges a view to 1.2 times its size and back. The grow pair runs together for 50
	 * ms, then the shrink pair, for 100 ms in all.
	 */
	public void pulseView(View view) {

		ObjectAnimator growX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 1.2f})
				.setDuration(50);
		ObjectAnimator growY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 1.2f})
				.setDuration(50);
		ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.2f, 1f})
				.setDuration(50);
		ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.2f, 1f})
				.setDuration(50);
		scaleAnimator = growX;
		animatorSet = new AnimatorSet();
		animatorSet.play(growX).with(growY);
		// after(growY) starts the shrink pair when the grow pair ends, because growX and growY
		// share one start time and duration.
		animatorSet.play(shrinkX).with(shrinkY).after(growY);
		animatorSet.start();
	}

	/**
	 * Replaces the timer instead of reusing it. The new task runs at once and then every second.
	 */
	public void startProgressTimer() {
		progressTimer.cancel();
		progressTimer = new Timer();
		progressTask = new ProgressTimerTask(this);
		progressTimer.schedule(progressTask, 0, 1000);
	}

	/**
	 * Plays the given path and shows the title of window entry index, so callers pass a path and
	 * index from the same window entry. A path of "None" only shows the not-found text.
	 */
	public void playTrack(String track, int index) {
		if ("None".equals(track)) {
			setTitle(getResources().getString(R.string.faild_find_music));
		} else {
			try {
				setTitle(((SongInfo) playlist.get(index)).getTitle());
				// reset returns the player to its idle state, so a new data source can be set
				// whatever state it was in.
				player.reset();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setDataSource(track);
				player.prepare();
				currentPosition = 0;
				trackDuration = ((SongInfo) playlist.get(index)).getDuration() / 1000;
				startProgressTimer();
				player.start();
				recordRotation.reverse();
				recordRotation.start();
				playing = true;
				/* 监听播放完毕 */
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
			} catch (Exception e) {
				// Any failure during setup or start ends here, so the button shows play instead of
				// pause.
				playing = false;
			}
			if (playing) {
				playButton.setImageBitmap(pauseBitmap);
			} else {
				playButton.setImageBitmap(playBitmap);
			}
		}
		// The window is centred again even after a "None" path.
		shiftWindow();
	}

	/**
	 * Moves currentIndex forward, wrapping past the last title to 0, then plays window entry 2,
	 * which shiftWindow made the next song. With 5 songs and currentIndex 4, it wraps to 0 and
	 * plays entry 2, which held song 0. With fewer than three songs the window holds the whole
	 * library, so currentIndex indexes it directly.
	 */
	public void playNext() {
		currentIndex = currentIndex + 1;
		if (currentIndex >= titles.size()) {
			currentIndex = 0;
		}
		if (playlist.size() < 3) {
			playTrack(((SongInfo) playlist.get(currentIndex)).getPath(), currentIndex);
		} else {
			playTrack(((SongInfo) playlist.get(2)).getPath(), 2);
		}

	}

	/**
	 * Works like playNext in the other direction: it wraps from 0 to the last title and plays
	 * window entry 0. With 5 songs and currentIndex 0, it moves to 4 and plays entry 0, which held
	 * song 4.
	 */
	public void playPrevious() {
		currentIndex = currentIndex - 1;
		if (currentIndex < 0) {
			currentIndex = titles.size() - 1;
		}
		if (playlist.size() < 3) {
			playTrack(((SongInfo) playlist.get(currentIndex)).getPath(), currentIndex);
		} else {
			playTrack(((SongInfo) playlist.get(0)).getPath(), 0);
		}

	}

	/**
	 * Centres the window on currentIndex when the library has at least three songs. All three
	 * entries are reloaded from the media store, but only when the middle entry's title differs
	 * from the current title.
	 */
	public void shiftWindow() {
		if (titles.size() >= 3) {
			if (!((String) titles.get(currentIndex)).equals(((SongInfo) playlist.get(1)).getTitle())) {
				// Neighbours wrap around. With 5 songs, currentIndex 0 gives the window 4, 0, 1,
				// and currentIndex 4 gives 3, 4, 0. playlist.set needs three entries, which
				// loadWindow gives whenever the store has three or more rows.
				if (currentIndex == 0) {
					SongInfo songinfo = loadSongInfo(titles.size() - 1, getContext());
					playlist.set(0, songinfo);
				} else {
					SongInfo songinfo = loadSongInfo(currentIndex - 1, getContext());
					playlist.set(0, songinfo);
				}
				SongInfo songinfo = loadSongInfo(currentIndex, getContext());
				playlist.set(1, songinfo);

				if (currentIndex == titles.size() - 1) {
					SongInfo songinfo2 = loadSongInfo(0, getContext());
					playlist.set(2, songinfo2);
				} else {
					SongInfo songinfo2 = loadSongInfo(currentIndex + 1, getContext());
					playlist.set(2, songinfo2);
				}
			}
		}
	}

	/**
	 * 显示播放时间
	 * 
	 * @param time
	 */
	public void setCurrentTime(int time) {
		// Minutes and seconds are padded to two digits, so 75 gives 01:15 and 605 gives 10:05.
		String seconds = "" + time % 60;
		if (seconds.length() == 1) {
			seconds = "0" + seconds;
		}
		// Minutes are not capped at 59, so 3725 seconds shows as 62:05.
		String minutes = (time / 60 < 10 ? "0" : "") + time / 60 + ":";
		minutes += seconds;
		durationText.setText(minutes);
	}

	/**
	 * 更新音乐名称
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setMusicUpdateListener(ProgressReceiver listener) {
		musicUpdateListener = listener;
	}

	/**
	 * Queries every external audio track sorted by title_key and returns the titles in that order.
	 * It also appends a position-to-title map per row to titleMaps.
	 */
	public ArrayList loadTitles(Context context) {
		ArrayList titlesList = new ArrayList();
		String[] cursor_cols = {Media.TITLE, Media.DURATION, Media.ARTIST, Media.DATA};

		ContentResolver musicResolver = context.getContentResolver();
		Cursor musicCursor = musicResolver.query(Media.EXTERNAL_CONTENT_URI, cursor_cols, null, null, "title_key");

		if (musicCursor != null && musicCursor.getCount() > 0) {
			int count = 0;
			while (musicCursor.moveToNext()) {
				String title = musicCursor.getString(0);
				HashMap map = new HashMap();
				map.put(count, title);
				count = count + 1;
				titleMaps.add(map);
				titlesList.add(title);
			}
		}
		// The cursor is closed whether or not it had any rows.
		if (musicCursor != null) {
			musicCursor.close();
		}
		return titlesList;

	}

	/**
	 * Builds a SongInfo for the title at a library position by querying the media store for rows
	 * with exactly that title and using the first match. With no match, the SongInfo is returned
	 * without its title, duration or path set.
	 */
	public SongInfo loadSongInfo(int position, Context context) {
		HashMap songHashMap = new HashMap();
		// Each map in titleMaps has one key equal to its own list index, so position selects both
		// the map and its entry.
		String title = (String) ((HashMap) titleMaps.get(position)).get(position);
		String[] cursor_cols = {Media.TITLE, Media.DURATION, Media.ARTIST, Media.DATA};
		String where = Media.TITLE + "=?";
		SongInfo songInfo = new SongInfo(this);
		ContentResolver musicResolver = context.getContentResolver();
		Cursor musicCursor = musicResolver.query(Media.EXTERNAL_CONTENT_URI, cursor_cols, where,
				new String[]{"" + title}, null);
		if (musicCursor != null) {
			if (musicCursor != null && musicCursor.moveToFirst()) {
				int titleColumn = musicCursor.getColumnIndex(Media.TITLE);
				songInfo.setTitle(musicCursor.getString(titleColumn));
				int durColumn = musicCursor.getColumnIndex(Media.DURATION);
				songInfo.setDuration(musicCursor.getInt(durColumn));
				int DataColumn = musicCursor.getColumnIndex(Media.DATA);
				songInfo.setPath(musicCursor.getString(DataColumn));
			}
			if (musicCursor != null) {
				musicCursor.close();
			}
		}
		return songInfo;
	}

	/**
	 * Reads up to three rows, in title_key order, into a new list. Title, duration, artist and
	 * path are read by column number, in the order of cursor_cols.
	 */
	public List loadWindow(Context context) {
		List playlist = new ArrayList();

		String[] cursor_cols = {Media.TITLE, Media.DURATION, Media.ARTIST, Media.DATA};

		ContentResolver musicResolver = context.getContentResolver();
		Cursor musicCursor = musicResolver.query(Media.EXTERNAL_CONTENT_URI, cursor_cols, null, null, "title_key");

		if (musicCursor != null && musicCursor.getCount() > 0) {
			// The cursor moves forward from its first row whatever currentIndex is. currentIndex
			// only sets the recorded position, so with currentIndex 2 the first three rows get
			// positions 2, 3 and 4.
			for (int i = currentIndex; i < currentIndex + 3; i = i + 1) {

				if (musicCursor.moveToNext()) {
					// Construct an empty SongInfo object to populate with
					// this song's info
					SongInfo songInfo = new SongInfo(this);

					songInfo.setPosition(i);

					String title = musicCursor.getString(0);
					songInfo.setTitle(title);

					// The duration is stored in milliseconds, as the media store gives it. Callers
					// divide it by 1000.
					int duration = musicCursor.getInt(1);
					songInfo.setDuration(duration);

					String artist = musicCursor.getString(2);
					songInfo.setArtist(artist);

					String data = musicCursor.getString(3);
					if (musicCursor.getString(3) != null) {
						songInfo.setPath(data);
					}
					// adds the SongInfo to the playlist
					playlist.add(songInfo);
				}
			}
		}
		if (musicCursor != null) {
			musicCursor.close();
		}
		return playlist;
	}

}
