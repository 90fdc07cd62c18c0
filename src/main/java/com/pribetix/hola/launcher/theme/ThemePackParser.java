/*
 * Reads a theme pack's layout description into a ConfigHolder. The bundled pack archive is
 * extracted next to itself, and then the XML config for the current theme folder is walked once
 * with a pull parser. During the walk a string context records which container element is open, a
 * second stack saves the enclosing context, and an item stack holds the open containers, which
 * receive nested items through ConfigLoadListener.onConfigLoaded. Screens and the hotseat are
 * attached to the holder's config directly. A read or syntax error ends the walk and logs a
 * "ThemeFailed" analytics event, but the partly filled holder is still returned.
 */
package com.pribetix.hola.launcher.theme;

import android.util.Xml;

import com.pribetix.hola.launcher.provider.GridConfigHolder;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.theme2.CustomViewItem;
import com.pribetix.hola.launcher.theme2.FolderItem;
import com.pribetix.hola.launcher.theme2.GroupItem;
import com.pribetix.hola.launcher.theme2.ScreenItem;
import com.pribetix.hola.launcher.theme2.ShortcutItem;
import com.pribetix.hola.launcher.utils.AppState;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps no per-parse state in fields: every parsePackConfig call builds its own parser, stacks and
 * holder as locals.
 */
public class ThemePackParser {
    private static final String TAG = ThemePackParser.class.getSimpleName();

    /**
     * Extracts pack "1009" and then parses and closes its config for the current theme folder. If
     * the file is missing, the trace is printed and null is returned.
     */
    public ConfigHolder loadPackConfig() {
        // The archive must be unpacked first, because the config opened below is read from the
        // extracted themepack_1009 directory under the theme root.
        unzipPack();
        if (!"1009".equals("1009")) {
            ThemeUtils.copyAssetsDir("themepack_" + "1009");
        }
        // Stays null when the file cannot be opened; parsePackConfig then returns null, and that
        // null is what this method hands back.
        InputStream in = null;
        // With a theme folder name such as dark, the path opened is <theme
        // root>/themepack_1009/pack_config_dark.xml.
        try {
            in = new FileInputStream(new File(ThemeUtils.getThemeRootDir(),
                    "themepack_" + "1009" + "/" + "pack_config_" + ThemeUtils.getThemeFolderName() + ".xml"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // "1009" serves both as the holder label and as the mode compared with "1010", so the grid
        // override in parsePackConfig does not run on this path.
        ConfigHolder holder = parsePackConfig("1009",in);
        // The stream is closed here rather than by the parser, and a failed close only prints a
        // trace; the holder is returned either way.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return holder;
    }

    /**
     * Relies on ThemeUtils.copyAssetsDir placing themepack_1009.zip in the theme root, because the
     * next lines open it there; the archive is then deleted, so the copy and extraction are
     * repeated on every load.
     */
    private void unzipPack() {
        ThemeUtils.copyAssetsDir("themepack_" + "1009" + ".zip");
        String rootPath = ThemeUtils.getThemeRootDir();
        File zipFile = new File(rootPath, "themepack_" + "1009" + ".zip");
        // zipFile was built from rootPath, so its parent is the theme root itself and the contents
        // land directly under that directory.
        ThemeUtils.unzipTo(zipFile, zipFile.getParentFile());
        zipFile.delete();
    }

    /**
     * Returns null only for a null stream; otherwise it returns a holder labeled with mode, even
     * for malformed XML, since parser and IO exceptions are caught below. NumberFormatException
     * from bad numeric text is not caught and propagates to the caller.
     */
    public ConfigHolder parsePackConfig(String mode, InputStream in) {
        ConfigHolder holder = new ConfigHolder();
        holder.label = mode;
        if (in == null) {
            return null;
        }
        // Mode "1010" first forces the shared LauncherModel grid config to 3 columns by 4 rows;
        // the change is made before any XML is read and is kept whatever the parse outcome.
        if ("1010".equalsIgnoreCase(mode)) {
            GridConfigHolder config = LauncherModel.getInstance().getGridConfig();
            config.getConfig().columns = 3.0F;
            config.getConfig().rows = 4.0F;
        }
        XmlPullParser parser = null;
        try {
            String tag = null;
            ScreenItem screenItem = null;
            CustomViewItem viewItem = null;
            ShortcutItem shortcutItem = null;
            GroupItem groupItem = null;
            FolderItem folderItem = null;
            // Numeric id of the current shortcut, or -1 when none has been read. A later component
            // element is resolved from it, so within a shortcut appId must come before component
            // to take effect.
            int appId = -1;
            parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Open containers that accept children: screen, hotseat, folder and ViewGroup items,
            // each cast to ConfigLoadListener when a child arrives. Widgets and shortcuts are
            // never pushed, so nothing attaches to them.
            Stack stack = new Stack();
            // The context each open container was started in, given back when it closes.
            Stack<String> tags = new Stack<String>();
            int eventType = parser.getEventType();
            // Each START_TAG is checked against the current context in branch order. A field
            // element only counts while its parent's context is current, and unknown elements are
            // ignored. The container names screen, widget, shortcut, hotseat, folder and ViewGroup
            // open a new context wherever they appear.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    default:
                        break;
                    // The document start sets the context to "themepack", so the top-level
                    // children (version, description, density and so on) are matched outside any
                    // container.
                    case XmlPullParser.START_DOCUMENT:
                        tag = "themepack";
                        break;
                    case XmlPullParser.START_TAG:
                        // nextText reads an element's text and leaves the parser on that element's
                        // END_TAG, and the next() at the loop's end steps past it, so leaf
                        // elements read this way never reach the END_TAG case.
                        if ("themepack".equalsIgnoreCase(tag) && "version".equalsIgnoreCase(parser.getName())) {
                            holder.config.setVersion(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "description".equalsIgnoreCase(parser.getName())) {
                            holder.config.setDescription(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "density".equalsIgnoreCase(parser.getName())) {
                            holder.config.setDensity(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "templateMode".equalsIgnoreCase(parser.getName())) {
                            holder.config.setTemplateMode(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "hashotseat".equalsIgnoreCase(parser.getName())) {
                            holder.config.setHasHotseat(Boolean.parseBoolean(parser.nextText()));
                        } else if ("themepack".equalsIgnoreCase(tag) && "hotseatHeight".equalsIgnoreCase(parser.getName())) {
                            // Integer.valueOf on text such as "120" gives 120; whitespace around
                            // the number is not trimmed here, unlike the component values.
                            holder.config.setHotseatHeight(Integer.valueOf(parser.nextText()));
                        } else if ("themepack".equalsIgnoreCase(tag) && "grid".equalsIgnoreCase(parser.getName())) {
                            holder.config.setGrid(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "background".equalsIgnoreCase(parser.getName())) {
                            holder.config.setBackground(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "hotseatcount".equalsIgnoreCase(parser.getName())) {
                            holder.config.hotseatCount = Integer.valueOf(parser.nextText());
                        } else if ("themepack".equalsIgnoreCase(tag) && "type".equalsIgnoreCase(parser.getName())) {
                            holder.config.setType(Integer.valueOf(parser.nextText()));
                        } else if ("screen".equalsIgnoreCase(parser.getName())) {
                            tags.push(tag);
                            tag = "screen";
                            screenItem = new ScreenItem();
                            holder.config.addScreen(screenItem);
                            stack.push(screenItem);
                        } else if ("screen".equalsIgnoreCase(tag) && "page".equalsIgnoreCase(parser.getName())) {
                            // The page element carries the screen id; text "2" sets screen id 2.
                            screenItem.setScreenId(Integer.parseInt(parser.nextText()));
                        } else if ("screen".equalsIgnoreCase(tag) && "appId".equalsIgnoreCase(parser.getName())) {
                            screenItem.setAppId(Long.parseLong(parser.nextText()));
                        } else if ("screen".equalsIgnoreCase(tag) && "background".equalsIgnoreCase(parser.getName())) {
                            screenItem.setBackground(parser.nextText());
                        } else if ("widget".equalsIgnoreCase(parser.getName())) {
                            tags.push(tag);
                            tag = "widget";
                            viewItem = new CustomViewItem();
                            // add to parent
                            ConfigLoadListener listener = (ConfigLoadListener) stack.peek();
                            if (listener != null) {
                                listener.onConfigLoaded(viewItem);
                            }
                        } else if ("widget".equalsIgnoreCase(tag) && "appId".equalsIgnoreCase(parser.getName())) {
                            viewItem.setAppId(Long.parseLong(parser.nextText()));
                        } else if ("widget".equalsIgnoreCase(tag) && "cell".equalsIgnoreCase(parser.getName())) {
                            // parseCell4 yields x, y, spanX and spanY in that order; any result
                            // that is not exactly four values leaves the widget's cell and span
                            // unchanged.
                            int[] vals = ThemeUtils.parseCell4(parser.nextText());
                            if (vals != null && vals.length == 4) {
                                viewItem.setCellX(vals[0]);
                                viewItem.setCellY(vals[1]);
                                viewItem.setSpanX(vals[2]);
                                viewItem.setSpanY(vals[3]);
                            }
                        } else if ("widget".equalsIgnoreCase(tag) && "component".equalsIgnoreCase(parser.getName())) {
                            // Each "###" in the text is replaced with AppState.packageName, so the
                            // same pack text resolves against the package the app runs as;
                            // replaceAll treats "###" as a pattern that matches the literal
                            // sequence.
                            String cn = parser.nextText().trim();
                            if (cn != null) {
                                cn = cn.replaceAll("###", AppState.packageName);
                            }
                            viewItem.setComponent(cn);
                        } else if ("widget".equalsIgnoreCase(tag) && "resourceDir".equalsIgnoreCase(parser.getName())) {
                            viewItem.setResourceDir(parser.nextText());
                        } else if ("widget".equalsIgnoreCase(tag) && "type".equalsIgnoreCase(parser.getName())) {
                            viewItem.setType(Integer.valueOf(parser.nextText()));
                        } else if ("widget".equalsIgnoreCase(tag) && "original_title".equalsIgnoreCase(parser.getName())) {
                            viewItem.setTitle(parser.nextText());
                        } else if ("widget".equalsIgnoreCase(tag) && "systemApp".equalsIgnoreCase(parser.getName())) {
                            viewItem.setSystemApp(Boolean.parseBoolean(parser.nextText()));
                        } else if ("shortcut".equalsIgnoreCase(parser.getName())) {
                            // Like a widget, a shortcut attaches to the innermost open container
                            // and is not pushed itself.
                            shortcutItem = new ShortcutItem();
                            tags.push(tag);
                            tag = "shortcut";
                            // add to parent
                            ConfigLoadListener listener = (ConfigLoadListener) stack.peek();
                            if (listener != null) {
                                listener.onConfigLoaded(shortcutItem);
                            }
                        } else if ("shortcut".equalsIgnoreCase(tag) && "appId".equalsIgnoreCase(parser.getName())) {
                            String tempAppIdStr = parser.nextText();
                            // An empty element is skipped, leaving appId at -1. The same text is
                            // parsed twice, as a long for the item and as an int for component
                            // lookup, so an id outside int range throws from Integer.parseInt.
                            if (tempAppIdStr.length() > 0) {
                                shortcutItem.setAppId(Long.parseLong(tempAppIdStr));
                                appId = Integer.parseInt(tempAppIdStr);
                            }
                        } else if ("shortcut".equalsIgnoreCase(tag) && "cell".equalsIgnoreCase(parser.getName())) {
                            int[] vals = ThemeUtils.parseCell4(parser.nextText());
                            if (vals != null && vals.length == 4) {
                                shortcutItem.setCellX(vals[0]);
                                shortcutItem.setCellY(vals[1]);
                                shortcutItem.setSpanX(vals[2]);
                                shortcutItem.setSpanY(vals[3]);
                            }
                        } else if ("shortcut".equalsIgnoreCase(tag) && "component".equalsIgnoreCase(parser.getName())) {
                            // With an id read earlier, IntentResolver supplies the component
                            // first, and the element's own text is used only when that returns
                            // null. The resolved branch never calls nextText, so the loop's next()
                            // then visits the element's text and end tag, and neither matches
                            // anything.
                            if (appId != -1) {
                                String tempComName = IntentResolver.resolveComponent(appId);
                                if (tempComName != null) {
                                    shortcutItem.setComponent(tempComName);
                                } else {
                                    String cn = parser.nextText().trim();
                                    if (cn != null) {
                                        cn = cn.replaceAll("###", AppState.packageName);
                                    }
                                    shortcutItem.setComponent(cn);
                                }
                            } else {
                                String cn = parser.nextText().trim();
                                if (cn != null) {
                                    cn = cn.replaceAll("###", AppState.packageName);
                                }
                                shortcutItem.setComponent(cn);
                            }
                        } else if ("shortcut".equalsIgnoreCase(tag) && "type".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setType(Integer.valueOf(parser.nextText()));
                        } else if ("shortcut".equalsIgnoreCase(tag) && "original_title".equalsIgnoreCase(parser.getName())) {
                            // With attributes present, a title is accepted only when its lang
                            // attribute equals the current language suffix, so several localized
                            // titles can sit side by side. A non-matching element skips nextText,
                            // and the loop passes over its text. An untagged title is always
                            // accepted, and a later accepted title overwrites an earlier one.
                            if (parser.getAttributeCount() > 0) {
                                String lang = parser.getAttributeValue(null, "lang");
                                if (lang != null && lang.equals(ThemeUtils.getLanguageSuffix())) {
                                    shortcutItem.setTitle(parser.nextText());
                                }
                            } else {
                                shortcutItem.setTitle(parser.nextText());
                            }
                        } else if ("shortcut".equalsIgnoreCase(tag) && "title_color".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setTitleColor(parser.nextText());
                        } else if ("shortcut".equalsIgnoreCase(tag) && "background".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setBackground(parser.nextText());
                        } else if ("shortcut".equalsIgnoreCase(tag) && "systemApp".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setSystemApp(Boolean.parseBoolean(parser.nextText()));
                        } else if ("shortcut".equalsIgnoreCase(tag) && "custom_icon".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setIcon(parser.nextText());
                        } else if ("shortcut".equalsIgnoreCase(tag) && "intent".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setIntent(parser.nextText().trim());
                        } else if ("shortcut".equalsIgnoreCase(tag) && "download_url".equalsIgnoreCase(parser.getName())) {
                            shortcutItem.setDownloadUrl(parser.nextText().trim());
                        } else if ("shortcut".equalsIgnoreCase(tag) && "class_name".equalsIgnoreCase(parser.getName())) {
                            // Same "###" package substitution as for components, but stored in the
                            // public className field instead of through a setter.
                            String cn = parser.nextText().trim();
                            if (cn != null) {
                                cn = cn.replaceAll("###", AppState.packageName);
                            }
                            shortcutItem.className = cn;
                        } else if ("hotseat".equalsIgnoreCase(parser.getName())) {
                            // The hotseat becomes the config's group rather than a child of an
                            // open container. It is pushed so that shortcuts, folders and
                            // ViewGroups inside it attach through its onConfigLoaded.
                            groupItem = new GroupItem();
                            // add to parent
                            holder.config.setGroup(groupItem);
                            stack.push(groupItem);
                            tags.push(tag);
                            tag = "hotseat";
                        } else if ("hotseat".equalsIgnoreCase(tag) && "background".equalsIgnoreCase(parser.getName())) {
                            groupItem.setBackground(parser.nextText());
                        } else if ("hotseat".equalsIgnoreCase(tag) && "grid".equalsIgnoreCase(parser.getName())) {
                            groupItem.setGrid(parser.nextText());
                        } else if ("hotseat".equalsIgnoreCase(tag) && "appId".equalsIgnoreCase(parser.getName())) {
                            // The hotseat's appId is parsed as an int, while screen, widget,
                            // shortcut and folder ids are parsed as longs.
                            groupItem.setAppId(Integer.parseInt(parser.nextText()));
                        } else if ("folder".equalsIgnoreCase(parser.getName())) {
                            // The folder is attached to its parent before being pushed, so
                            // shortcuts inside it go to the folder and a nested folder goes to its
                            // enclosing folder.
                            folderItem = new FolderItem();
                            // add to parent
                            ConfigLoadListener listener = (ConfigLoadListener) stack.peek();
                            if (listener != null) {
                                listener.onConfigLoaded(folderItem);
                            }
                            tags.push(tag);
                            tag = "folder";
                            stack.push(folderItem);
                        } else if ("folder".equalsIgnoreCase(tag) && "appId".equalsIgnoreCase(parser.getName())) {
                            folderItem.setAppId(Long.parseLong(parser.nextText()));
                        } else if ("folder".equalsIgnoreCase(tag) && "type".equalsIgnoreCase(parser.getName())) {
                            folderItem.setType(Integer.valueOf(parser.nextText()));
                        } else if ("folder".equalsIgnoreCase(tag) && "original_title".equalsIgnoreCase(parser.getName())) {
                            if (parser.getAttributeCount() > 0) {
                                String lang = parser.getAttributeValue(null, "lang");
                                if (lang != null && lang.equals(ThemeUtils.getLanguageSuffix())) {
                                    folderItem.setTitle(parser.nextText());
                                }
                            } else {
                                folderItem.setTitle(parser.nextText());
                            }
                        } else if ("folder".equalsIgnoreCase(tag) && "title_color".equalsIgnoreCase(parser.getName())) {
                            folderItem.setTitleColor(parser.nextText());
                        } else if ("folder".equalsIgnoreCase(tag) && "background".equalsIgnoreCase(parser.getName())) {
                            folderItem.setBackground(parser.nextText());
                        } else if ("folder".equalsIgnoreCase(tag) && "cell".equalsIgnoreCase(parser.getName())) {
                            int[] vals = ThemeUtils.parseCell4(parser.nextText());
                            if (vals != null && vals.length == 4) {
                                folderItem.setCellX(vals[0]);
                                folderItem.setCellY(vals[1]);
                                folderItem.setSpanX(vals[2]);
                                folderItem.setSpanY(vals[3]);
                            }
                        } else if ("folder".equalsIgnoreCase(tag) && "custom_icon".equalsIgnoreCase(parser.getName())) {
                            folderItem.setIcon(parser.nextText());
                        } else if ("ViewGroup".equalsIgnoreCase(parser.getName())) {
                            // The hotseat and ViewGroups share groupItem, so a ViewGroup opened
                            // inside the hotseat or inside another ViewGroup replaces it until
                            // that ViewGroup closes.
                            groupItem = new GroupItem();
                            // add to parent
                            ConfigLoadListener listener = (ConfigLoadListener) stack.peek();
                            if (listener != null) {
                                listener.onConfigLoaded(groupItem);
                            }
                            tags.push(tag);
                            tag = "ViewGroup";
                            stack.push(groupItem);
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "background".equalsIgnoreCase(parser.getName())) {
                            groupItem.setBackground(parser.nextText());
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "cell".equalsIgnoreCase(parser.getName())) {
                            int[] vals = ThemeUtils.parseCell4(parser.nextText());
                            if (vals != null && vals.length == 4) {
                                groupItem.setCellX(vals[0]);
                                groupItem.setCellY(vals[1]);
                                groupItem.setSpanX(vals[2]);
                                groupItem.setSpanY(vals[3]);
                            }
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "grid".equalsIgnoreCase(parser.getName())) {
                            groupItem.setGrid(parser.nextText());
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "appId".equalsIgnoreCase(parser.getName())) {
                            groupItem.setAppId(Integer.parseInt(parser.nextText()));
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "original_title".equalsIgnoreCase(parser.getName())) {
                            if (parser.getAttributeCount() > 0) {
                                String lang = parser.getAttributeValue(null, "lang");
                                if (lang != null && lang.equals(ThemeUtils.getLanguageSuffix())) {
                                    groupItem.setTitle(parser.nextText());
                                }
                            } else {
                                groupItem.setTitle(parser.nextText());
                            }
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "title_color".equalsIgnoreCase(parser.getName())) {
                            groupItem.setTitleColor(parser.nextText());
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "custom_icon".equalsIgnoreCase(parser.getName())) {
                            groupItem.setIcon(parser.nextText());
                        } else if ("ViewGroup".equalsIgnoreCase(tag) && "class_name".equalsIgnoreCase(parser.getName())) {
                            String cn = parser.nextText().trim();
                            if (cn != null) {
                                cn = cn.replaceAll("###", AppState.packageName);
                            }
                            groupItem.className = cn;
                        }
                        break;
                    // Closing a container restores the context it was opened in, so a parent's own
                    // fields may follow its children.
                    case XmlPullParser.END_TAG:
                        // Only container end tags restore the saved context; any other end tag
                        // breaks out before tags.pop, which keeps every pop paired with the push
                        // made when that container opened.
                        if ("hotseat".equalsIgnoreCase(parser.getName())) {
                            // Closing the hotseat clears groupItem and removes the hotseat from
                            // the item stack.
                            groupItem = null;
                            stack.pop();
                        } else if ("screen".equalsIgnoreCase(parser.getName())) {
                            screenItem = null;
                            stack.pop();
                        } else if ("widget".equalsIgnoreCase(parser.getName())) {
                            // Widgets and shortcuts were never pushed, so closing one restores the
                            // context without touching the item stack.
                            viewItem = null;
                        } else if ("shortcut".equalsIgnoreCase(parser.getName())) {
                            // Resetting appId keeps the next shortcut from resolving its component
                            // with this shortcut's id.
                            appId = -1;
                            shortcutItem = null;
                        } else if ("ViewGroup".equalsIgnoreCase(parser.getName())) {
                            stack.pop();
                            // A ViewGroup nested in the hotseat or another ViewGroup gives the
                            // context back to that group.
                            groupItem = stack.peek() instanceof GroupItem ? (GroupItem) stack.peek() : null;
                        } else if ("folder".equalsIgnoreCase(parser.getName())) {
                            stack.pop();
                            // After the pop, folderItem becomes the enclosing folder when the new
                            // top is one, or null otherwise, so fields after a nested folder go to
                            // its parent folder.
                            folderItem = stack.peek() instanceof FolderItem ? (FolderItem) stack.peek() : null;
                        } else {
                            break;
                        }
                        // Example: in <screen><folder>…</folder><page>3</page></screen>, opening
                        // screen saves "themepack" and opening folder saves "screen". Closing
                        // folder restores "screen", so page 3 still sets the screen's id.
                        tag = tags.pop();
                        break;
                }
                // Advancing past the current event; after nextText this steps past the leaf's
                // END_TAG.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A syntax or read error ends the walk where it stopped, and items parsed so far stay
            // in the holder. The failure is reported as a ThemeFailed event that carries the mode.
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("mode", mode);
            FlurryAgent.logEvent("ThemeFailed", map);
        } catch (IOException e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("mode", mode);
            FlurryAgent.logEvent("ThemeFailed", map);
        }
        // Runs after a full parse and after a caught failure alike, so the count covers every
        // screen added before any error.
        holder.config.updateScreenCount();
        return holder;
    }
}
