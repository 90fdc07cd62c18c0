/*
 * Maps an integer key to a "package/class" string that names an activity of a common kind of app
 * installed on the device. Each resolver passes an ordered list of known component names to
 * findInstalledComponent, which returns the first installed system entry, else the first installed
 * entry, else null. Most resolvers then fall back to resolveLaunchComponent, which parses intent
 * URIs, accepts a handler that is the default or the only system match, and returns that package's
 * launch activity. getCallIntent and getSmsIntent return an Intent chosen by firstResolvableIntent
 * instead. Every lookup uses the PackageManager of LauncherApplication's instance.
 */
package com.pribetix.hola.launcher.theme;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;

import com.pribetix.hola.launcher.LauncherApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class IntentResolver {

	/**
	 * A key with no case leaves componentName null, so unknown keys return null. The result is
	 * also null when the chosen resolver finds neither a listed component nor an acceptable
	 * handler. Each call queries the PackageManager again, because nothing is cached.
	 */
	public static String resolveComponent(int key) {
		String componentName = null;

		switch (key) {
		case 1004:
			componentName = resolveBrowser();
			break;
		case 1013:
			componentName = resolveMessaging();
			break;
		case 1005:
			componentName = resolvePeople();
			break;
		case 1012:
			componentName = resolveDialer();
			break;
		case 1009:
			componentName = resolveCalendar();
			break;
		case 1001:
			componentName = resolveGallery();
			break;
		case 1008:
			componentName = resolveCalculator();
			break;
		case 1010:
			componentName = resolveClock();
			break;
		case 1007:
			componentName = resolveSettings();
			break;
		case 1011:
			componentName = resolveDownloads();
			break;
		case 1002:
			componentName = resolveCamera();
			break;

		}

		return componentName;
	}

	/**
	 * The two listed dialer activities are tried first. Only when neither is installed are the
	 * DIAL, CALL_BUTTON and CALL URIs tried, in that order, and the first with an acceptable
	 * handler decides the result.
	 */
	private static String resolveDialer() {
		List<String> components = new ArrayList<String>();
		components.add("com.android.contacts"
				+ "/com.android.contacts.activities.TwelveKeyDialer");
		components.add("com.android.dialer/com.android.dialer.DialtactsActivity");

		String component = findInstalledComponent(components);

		if (component == null) {
			// These strings use the intent URI form read by Intent.parseUri: "#Intent;...;end"
			// builds an intent with only the named action and no data.
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;action=android.intent.action.DIAL;end");
			intents.add("#Intent;action=android.intent.action.CALL_BUTTON;end");
			intents.add("#Intent;action=android.intent.action.CALL;end");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * Tries two contacts list activities, then falls back to viewing a contacts directory chosen
	 * by its MIME type.
	 */
	private static String resolvePeople() {
		List<String> components = new ArrayList<String>();
		components
				.add("com.google.android.contacts/com.android.contacts.activities.PeopleActivity");
		components
				.add("com.android.contacts/com.android.contacts.activities.PeopleActivity");

		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;action=android.intent.action.VIEW;type=vnd.android.cursor.dir/person;end");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * Checks three listed components, then six URIs in order: a MAIN intent by MIME type, a MAIN
	 * intent by the APP_MESSAGING category, and the bare sms, smsto, mms and mmsto schemes.
	 */
	private static String resolveMessaging() {
		List<String> components = new ArrayList<String>();
		components.add("com.android.mms/com.android.mms.ui.ConversationList");
		components
				.add("com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity");
		components
				.add("com.google.android.talk/com.google.android.talk.SigningInActivity");

		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			// generic messaging intents
			intents.add("#Intent;action=android.intent.action.MAIN;"
					+ "type=vnd.android-dir/mms-sms;end");
			intents.add("#Intent;action=android.intent.action.MAIN;"
					+ "category=android.intent.category.APP_MESSAGING;end");
			// A URI with no "#Intent" part parses to an ACTION_VIEW intent with that URI as data,
			// so it matches apps that handle the scheme.
			intents.add("sms:");
			intents.add("smsto:");
			intents.add("mms:");
			intents.add("mmsto:");
			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * Nine listed browser activities are checked in order. The fallback tries the APP_BROWSER
	 * category first and then a plain web address.
	 */
	private static String resolveBrowser() {
		List<String> components = new ArrayList<String>();
		components
				.add("com.android.browser/com.android.browser.BrowserActivity");
		components
				.add("com.android.chrome/com.google.android.apps.chrome.Main");
		components
				.add("com.google.android.browser/com.android.browser.BrowserActivity");
		components
				.add("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.OfflinePageActivity");
		components.add("com.UCMobile.intl/com.UCMobile.main.UCMobile");
		components.add("com.UCMobile/com.UCMobile.main.UCMobile");
		components
				.add("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity");
		components
				.add("com.htc.sense.browser/com.htc.sense.browser.BrowserActivity");
		components.add("com.opera.browser/com.opera.Opera");

		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;"
					+ "action=android.intent.action.MAIN;"
					+ "category=android.intent.category.APP_BROWSER;"
					+ "end");
			// Parses to a VIEW intent for an http URL, so any app that opens web links becomes a
			// candidate once the category intent yields no acceptable handler.
			intents.add("http://www.google.com/");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * All four entries share one package and differ only in activity class, so the first of those
	 * classes that exists, in this order, is returned.
	 */
	private static String resolveSettings() {
		List<String> components = new ArrayList<String>();
		components
				.add("com.android.settings/com.android.settings.MiuiSettings");
		components
				.add("com.android.settings/com.android.settings.HWSettings");
		components.add("com.android.settings/com.android.settings.Settings");
		components
				.add("com.android.settings/com.andorid.settings.SettingsEMUI");

		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;"
					+ "action=android.settings.SETTINGS;"
					+ "end");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * The same DownloadList class is listed under two package names; the fallback is the
	 * VIEW_DOWNLOADS action.
	 */
	private static String resolveDownloads() {
		List<String> components = new ArrayList<String>();
		components.add("com.android.providers.downloads.ui"
				+ "/com.android.providers.downloads.ui.DownloadList");
		components.add("com.android.providers.downloads"
				+ "/com.android.providers.downloads.ui.DownloadList");

		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;" + "action=android.intent.action.VIEW_DOWNLOADS;"
					+ "end");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * There is no intent fallback, so the result is null when no listed component exists. Among
	 * installed entries, the earliest system one wins, even over a non-system entry listed before
	 * it.
	 */
	private static String resolveGallery() {
		List<String> components = new ArrayList<String>();
		components.add("com.meizu.media.gallery/com.meizu.media.gallery.GalleryActivity");
		components.add("com.miui.gallery/com.miui.gallery.app.Gallery");
		components.add("com.cooliris.media/com.cooliris.media.Gallery");
		components.add("com.sonyericsson.album/com.sonyericsson.album.MainActivity");
		components
				.add("com.sec.android.gallery3d/com.sec.android.gallery3d.app.Gallery");
		components.add("com.android.gallery3d/com.android.gallery3d.app.GalleryActivity");
		components.add("com.google.android.gallery3d/com.android.gallery3d.app.GalleryActivity");
		components.add("com.htc.album/com.htc.album.CollectionsActivity");
		components
				.add("com.motorola.gallery/com.motorola.gallery.TopScreen");
		components
				.add("com.motorola.gallery/com.motorola.gallery.LaunchActivity");
		components.add("com.motorola.blurgallery/com.motorola.cgallery.Dashboard");
		components
				.add("com.htc.album/com.htc.album.AlbumTabSwitchActivity");
		components
				.add("com.htc.album/com.htc.album.AlbumMain.ActivityMainDropList");
		components
				.add("com.htc.album/com.htc.album.AlbumMain.ActivityMainCarousel");
		components
				.add("com.android.sec.gallery3d/com.android.sec.gallery3d.app.Gallery");
		components
				.add("com.android.gallery3d/com.android.gallery3d.app.Gallery");
		components.add("com.android.gallery/com.android.gallery.ui.MainActivity");
		components.add("com.android.gallery/com.android.camera.GalleryPicker");
		components
				.add("com.google.android.gallery3d/com.android.gallery3d.app.Gallery");
		components
				.add("com.motorola.MotGallery2/com.android.gallery3d.app.GalleryActivity");
		components
				.add("com.google.android.apps.photos/com.google.android.apps.photos.home.HomeActivity");
		components.add("com.google.android.gallery3d/com.cooliris.media.Gallery");

		components.add("com.oppo.gallery3d/com.oppo.gallery3d.app.Gallery");

		String component = findInstalledComponent(components);

		return component;
	}

	/**
	 * As in resolveGallery, there is no intent fallback, so the result is null when no listed
	 * component is installed.
	 */
	private static String resolveCalendar() {
		List<String> components = new ArrayList<String>();
		components
				.add("com.google.android.calendar/com.android.calendar.LaunchActivity");

		components
				.add("com.google.android.calendar/com.android.calendar.AllInOneActivity");
		components
				.add("com.android.calendar/com.android.calendar.AllInOneActivity");
		components
				.add("com.android.calendar/com.android.calendar.CalendarTabActivity");
		components
				.add("com.android.calendar/com.android.calendar.LaunchActivity");
		components
				.add("com.htc.calendar/com.htc.calendar.CalendarActivityMain");
		components.add("com.htc.calendar/com.htc.calendar.LaunchActivity");

		components
				.add("com.lgl.calendar/com.lgl.calendar.activity.TabManagerActivity");
		components
				.add("com.motorola.calendar/com.motorola.calendar.LaunchActivity");
		components
				.add("com.motorola.calendar/com.android.calendar.AllInOneActivity");
		components
				.add("com.sonyericsson.calendar/com.sonyericsson.calendar.monthview.MonthViewActivity");

		String component = findInstalledComponent(components);

		return component;
	}

	/**
	 * Falls back to the SET_ALARM action, so an app that only handles setting alarms can be
	 * chosen, and its launch activity is returned.
	 */
	private static String resolveClock() {
		List<String> components = new ArrayList<String>();
		components
				.add("com.google.android.deskclock/com.android.deskclock.DeskClock");
		components
				.add("com.android.deskclock/com.android.deskclock.DeskClock");
		components
				.add("com.android.alarmclock/com.android.alarmclock.AlarmClock");
		components
				.add("com.android.alarmclock/com.android.deskclock.AlarmClock");
		components
				.add("com.android.deskclock/com.android.deskclock.DeskClockGroupActivity");
		components
				.add("com.android.deskclock/com.android.deskclock.AlarmClock");
		components
				.add("com.android.deskclock/com.android.deskclock.DeskClockTabActivity");
		components
				.add("com.htc.android.worldclock/com.htc.android.worldclock.NightClock");
		components
				.add("com.htc.android.worldclock/com.htc.android.worldclock.WorldClockTabControl");
		components
				.add("com.motorola.blur.alarmclock/com.motorola.blur.alarmclock.AlarmClock");
		components
				.add("com.motorola.blur.alarmclock/com.motorola.blur.alarmclock.AlarmClock");
		components
				.add("com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.ClockPackage");
		components.add("com.sonyericsson.organizer/com.sonyericsson.organizer.Organizer");
		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;"
					+ "action=android.intent.action.SET_ALARM;"
					+ "end");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	/**
	 * Only the listed components are checked; the result is null when none is installed.
	 */
	private static String resolveCalculator() {
		List<String> components = new ArrayList<String>();
		components
				.add("com.android.calculator2/com.android.calculator2.Calculator");
		components
				.add("com.android2.calculator3/com.android2.calculator3.Calculator");
		components
				.add("com.android.calculator2/com.android.calculator2.Calculator-Dark");
		components
				.add("com.sec.android.app.popupcalculator/com.sec.android.app.popupcalculator.Calculator");
		components
				.add("com.sec.android.app.calculator/com.sec.android.app.calculator.Calculator");
		components
				.add("com.meizu.flyme.calculator/com.meizu.flyme.calculator.Calculator");

		String component = findInstalledComponent(components);

		return component;
	}

	/**
	 * Falls back to IMAGE_CAPTURE, and the result is then the handler package's launch activity
	 * rather than the capture activity.
	 */
	private static String resolveCamera() {
		List<String> components = new ArrayList<String>();
		components.add("com.android.camera/com.android.camera.Camera");
		components.add("com.android.camera2/com.android.camera2.Camera");
		components
				.add("com.google.android.GoogleCamera/com.android.camera.CameraLauncher");
		components
				.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");
		components
				.add("com.motorola.camera/com.motorola.camera.Camera");
		components.add("com.htc.camera/com.htc.camera.CameraEntry");
		components
				.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");
		components.add("com.android.hwcamera/com.android.hwcamera.Camera");
		components
		.add("com.huawei.camera/com.huawei.camera");
		components
		.add("com.android.gallery3d/com.android.hwcamera");


		String component = findInstalledComponent(components);

		if (component == null) {
			List<String> intents = new ArrayList<String>();
			intents.add("#Intent;action=android.media.action.IMAGE_CAPTURE;end");

			component = resolveLaunchComponent(intents);
		}

		return component;
	}

	// finds the first installed component, preferring a system app
	private static String findInstalledComponent(List<String> components) {
		// Entries are checked in list order, so each list's order sets precedence.
		PackageManager packageManager = LauncherApplication.getInstance()
				.getPackageManager();

		List<String> installedPhoneApps = new ArrayList<String>();

		// find a component that is installed
		for (int i = 0; i < components.size(); i++) {
			String entry = components.get(i);
			// Only entries with exactly one '/' are looked up:
			// "com.android.dialer/com.android.dialer.DialtactsActivity" splits into a package and
			// a full class name. An entry with no slash or with two slashes is skipped.
			String[] ComponentSplit = entry.split("/");
			if (ComponentSplit.length == 2) {
				ComponentName component = new ComponentName(ComponentSplit[0],
						ComponentSplit[1]);

				try {
					// getActivityInfo throws NameNotFoundException when the package or activity is
					// absent. The catch then skips that entry, so an absent component never ends
					// the scan.
					ActivityInfo info = packageManager.getActivityInfo(
							component, 0);

					if (info != null) {
						installedPhoneApps.add(entry);

						// A system app returns at once; a non-system match is only recorded. For
						// example, if entry 1 is user-installed and entry 3 is a system app, entry
						// 3 is returned.
						ApplicationInfo appInfo = packageManager
								.getApplicationInfo(ComponentSplit[0], 0);
						if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
							return entry;
						}
					}
				} catch (NameNotFoundException e) {
					// do nothing
				}
			}
		}

		String component = null;

		// if there isn't a system one, go for a non system one
		if (installedPhoneApps.size() > 0) {
			// This is the earliest recorded non-system entry in list order; the result stays null
			// when nothing in the list is installed.
			component = installedPhoneApps.get(0);
		}

		return component;
	}

	/**
	 * Never returns null: when none of DIAL, CALL and CALL_BUTTON has an acceptable handler, the
	 * DIAL intent is returned anyway.
	 */
	public static Intent getCallIntent() {
		List<Intent> intents = new ArrayList<Intent>();
		intents.add(new Intent(Intent.ACTION_DIAL));
		intents.add(new Intent(Intent.ACTION_CALL));
		intents.add(new Intent(Intent.ACTION_CALL_BUTTON));

		return firstResolvableIntent(intents);
	}

	/**
	 * When neither intent qualifies, the fallback is the MAIN intent typed
	 * vnd.android-dir/mms-sms.
	 */
	public static Intent getSmsIntent() {
		List<Intent> intents = new ArrayList<Intent>();
		// generic messaging intents
		intents.add(new Intent(Intent.ACTION_MAIN).setType("vnd.android-dir/mms-sms"));
		intents.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING));

		return firstResolvableIntent(intents);
	}

	/**
	 * Returns the first intent whose default handler is among its matches, or that has exactly one
	 * system handler. If none qualifies, the first intent is returned unchecked, and an empty list
	 * throws IndexOutOfBoundsException.
	 */
	private static Intent firstResolvableIntent(List<Intent> intents) {
		PackageManager packageManager = LauncherApplication.getInstance()
				.getPackageManager();

		for(int i = 0; i < intents.size(); i++) {
			Intent launchIntent = intents.get(i);

			// MATCH_DEFAULT_ONLY limits both lookups to activities that accept CATEGORY_DEFAULT.
			// When several apps match and no default is set, resolveActivity returns a resolver
			// entry that is not in allApps, so that case goes to findSystemApp.
			ResolveInfo defaultApp = packageManager.resolveActivity(launchIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			List<ResolveInfo> allApps = packageManager.queryIntentActivities(
					launchIntent, PackageManager.MATCH_DEFAULT_ONLY);

			// if the default app is not among the matching apps, then find a system one
			if (isNotInList(defaultApp, allApps)) {
				// if we don't find a system app, try the next intent
				defaultApp = findSystemApp(packageManager, allApps);
				if (defaultApp == null) {
					continue;
				}
			}

			if (defaultApp != null) {
				return launchIntent;
			}
		}

		return intents.get(0);
	}

	/**
	 * Returns "package/class" for the launcher activity of the app that handles the first URI
	 * that resolves to one app, or null.
	 */
	private static String resolveLaunchComponent(List<String> uris) {
		PackageManager packageManager = LauncherApplication.getInstance()
				.getPackageManager();

		for(int i = 0; i < uris.size(); i++) {
			String uri = uris.get(i);

			Intent launchIntent;
			try {
				// A URI that fails to parse is skipped, and the next one is tried.
				launchIntent = Intent.parseUri(uri, 0);
			} catch (URISyntaxException e) {
				continue;
			}

			// Uses the same default-versus-matches test as firstResolvableIntent: a default that
			// is not among the matches is replaced by the single system handler, if there is one.
			ResolveInfo defaultApp = packageManager.resolveActivity(launchIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			List<ResolveInfo> allApps = packageManager.queryIntentActivities(
					launchIntent, PackageManager.MATCH_DEFAULT_ONLY);

			// if the default app is not among the matching apps, then find a system one
			if (isNotInList(defaultApp, allApps)) {
				// if we don't find a system app, don't use this intent: the next URI is tried
				defaultApp = findSystemApp(packageManager, allApps);
				if (defaultApp == null) {
					continue;
				}
			}

			// Maps the chosen handler to its package's launch activity, so the result can name a
			// different class than the one that matched the URI.
			Intent componentIntent = packageManager
					.getLaunchIntentForPackage(defaultApp.activityInfo.packageName);
			if (componentIntent != null) {
				// Joined with '/' to match the "package/class" form used by the component lists.
				return componentIntent.getComponent().getPackageName() + "/" +
						componentIntent.getComponent().getClassName();
			}
			// Only the first URI that resolves is used; when its package has no launch intent the
			// result is null.
			break;
		}

		return null;
	}

	/**
	 * Every match is scanned, and the single system app is kept. For example, [user app, system A]
	 * returns A, while [system A, user app, system B] returns null at B; an empty list returns
	 * null.
	 */
	private static ResolveInfo findSystemApp(PackageManager packageManager,
			List<ResolveInfo> allApps) {
		int length = allApps.size();
		try {
			ResolveInfo lastFoundSystemPackage = null;
			for (int i = 0; i < length; i++) {
				ApplicationInfo appInfo = packageManager
						.getApplicationInfo(
								allApps.get(i).activityInfo.packageName, 0);
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					// if we find more than one system app, we can't reliably
					// know which app it is
					if (lastFoundSystemPackage != null) {
						return null;
					}

					lastFoundSystemPackage = allApps.get(i);
				}
			}

			return lastFoundSystemPackage;
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Compares both activity class and package name, since one class name can appear in several
	 * packages. An empty list returns true without reading info.
	 */
	private static boolean isNotInList(ResolveInfo info,
			List<ResolveInfo> allApps) {
		for (int i = 0; i < allApps.size(); i++) {
			if (allApps.get(i).activityInfo.name.equals(info.activityInfo.name)
					&& allApps.get(i).activityInfo.packageName
							.equals(info.activityInfo.packageName)) {
				return false;
			}
		}
		return true;
	}

}
