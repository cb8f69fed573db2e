/*
 * Fetches an XML update descriptor over HTTP and decides whether the server offers a newer build
 * than the one installed. setDataSource must be called before checkUpdate, which downloads the
 * descriptor, parses it into an AppNewVersion and keeps that result in a field. hasNewVersion then
 * compares the stored versionCode with the installed package's versionCode. The pull parser walks
 * every start tag, copies the text of the six known tags and ignores all other tags.
 */
package com.synedex.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 客户端自动更新: 读取服务器上的 app.xml, 与当前版本号比较
 *
 * <pre>
 * &lt;update&gt;
 *     &lt;versionCode&gt;2&lt;/versionCode&gt;
 *     &lt;versionName&gt;1.1&lt;/versionName&gt;
 *     &lt;title&gt;发现新版本&lt;/title&gt;
 *     &lt;info&gt;更新内容&lt;/info&gt;
 *     &lt;enforce&gt;false&lt;/enforce&gt;
 *     &lt;downloadUrl&gt;http://.../ecar.apk&lt;/downloadUrl&gt;
 * &lt;/update&gt;
 * </pre>
 */
public class AppUpdate {

	private Context context;
	private String dataSource;
	/**
	 * Result of the last checkUpdate. It is null before any check, and also null when that check
	 * threw, which makes hasNewVersion report false.
	 */
	private AppNewVersion newVersion;

	public AppUpdate(Context context) {
		this.context = context;
	}

	/**
	 * app.xml 的地址
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 下载并解析 app.xml
	 */
	public AppNewVersion checkUpdate() throws Exception {
		// Cleared first so that a download or parse that throws does not leave an earlier result
		// for hasNewVersion to use.
		newVersion = null;
		HttpURLConnection conn = (HttpURLConnection) new URL(dataSource).openConnection();
		// Limits the connect step and each read to 5 seconds; when a limit runs out, the exception
		// propagates out of checkUpdate.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		InputStream in = null;
		try {
			in = conn.getInputStream();
			newVersion = parse(in);
		} finally {
			// The finally block closes the stream and disconnects whether parsing succeeds or
			// throws.
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
		return newVersion;
	}

	/**
	 * Fields whose tags are absent from the document are left unset. A versionCode that is not a
	 * number makes Integer.parseInt throw, which aborts the whole check.
	 */
	private AppNewVersion parse(InputStream in) throws Exception {
		AppNewVersion version = new AppNewVersion();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("versionCode".equals(name)) {
					// nextText reads the element's text and moves to its end tag, so the following
					// next() continues after this element.
					version.setVersionCode(Integer.parseInt(parser.nextText().trim()));
				} else if ("versionName".equals(name)) {
					version.setVersionName(parser.nextText().trim());
				} else if ("title".equals(name)) {
					version.setTitle(parser.nextText().trim());
				} else if ("info".equals(name)) {
					version.setInfo(parser.nextText().trim());
				} else if ("enforce".equals(name)) {
					// Boolean.parseBoolean gives true only for "true" (ignoring case); any other
					// text means false.
					version.setEnforce(Boolean.parseBoolean(parser.nextText().trim()));
				} else if ("downloadUrl".equals(name)) {
					version.setDownloadUrl(parser.nextText().trim());
				}
			}
			event = parser.next();
		}
		return version;
	}

	/**
	 * 服务器版本号大于当前安装的版本号时为true
	 */
	public boolean hasNewVersion() {
		if (newVersion == null) {
			return false;
		}
		try {
			int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// The comparison is strictly greater, so a server code of 2 against an installed code
			// of 2 reports no update.
			return newVersion.getVersionCode() > current;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
