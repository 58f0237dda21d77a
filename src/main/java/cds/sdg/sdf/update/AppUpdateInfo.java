/*
 * Parses an update-check JSON reply and keeps the offered version only when the reply code is 0, a
 * data object with a non-empty url exists, and its version code is above the installed one.
 * Otherwise every field keeps its default: url, name and tips null, versionCode 0. A null getUrl()
 * therefore means no update.
 */
package cds.sdg.sdf.update;

import android.content.Context;

import org.json.JSONObject;

import app.ads.AppVersion;
import app.ads.ErrorLog;
import app.ads.JsonUtil;
import app.ads.StringUtil;

public class AppUpdateInfo {
	private int versionCode;
	private String url;
	private String versionName;
	private String updateTips;

	public AppUpdateInfo(Context context, String json) {
		try {
			if (StringUtil.isEmpty(json)) {
				return;
			}
			JSONObject jsonObject = JsonUtil.parseObject(json);
			if (jsonObject == null) {
				return;
			}

			int code = JsonUtil.getInt(jsonObject, "c", 0);
			if (code != 0) {
				return;
			}

			jsonObject = JsonUtil.getJSONObject(jsonObject, "d", null);
			if (jsonObject == null) {
				return;
			}
			// The keys assembled here are "url", "vc", "vn" and "tips".
			String url = JsonUtil.getString(jsonObject, "u" + "rl".trim(), null);
			if (StringUtil.isEmpty(url)) {
				return;
			}
			int vc = JsonUtil.getInt(jsonObject, "v" + "c".trim(), 0);
			// Example: with installed code 5, a reply vc of 6 fills the fields; a vc of 5 leaves
			// them empty.
			if (vc <= AppVersion.getVersionCode(context)) {
				return;
			}
			String vn = JsonUtil.getString(jsonObject, "v" + "n".trim(), null);
			String ti = JsonUtil.getString(jsonObject, "t" + "i".trim() + "ps".trim(), null);
			setUpdateTips(ti);
			setUrl(url);
			setVersionCode(vc);
			setVersionName(vn);
		} catch (Throwable e) {
			// Parse errors are logged and leave the object empty.
			ErrorLog.log(e);
		}
	}


	void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	void setUpdateTips(String updateTips) {
		this.updateTips = updateTips;
	}

	void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateTips() {
		return updateTips;
	}

	public String getUrl() {
		return url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}
}
