/*
 * Payload classes for events, each holding one result, mostly an unparsed JSON string in listJson,
 * so that the class of an object tells which result it carries. Every holder only stores what its
 * constructor gets, without parsing or null checks, in public non-final fields that any receiver
 * can change. A few of the earlier constructors also write their payload to the error log.
 */
package com.example.wjh.zhongkeweike.utils;

import android.util.Log;

/**
 * EventBuss
 */

public class EventBusEntity {

	/**
	 * Holds the login response string exactly as given.
	 */
	public static class LoginBean {
		public LoginBean(String loginResult) {
			this.loginResult = loginResult;
			// Logs at error level on every construction, whatever LogUtils.OPEN is; the tag is
			// String.valueOf(this), which by Object.toString is the class name plus an identity
			// hash, so each instance gets a different tag.
			Log.e(String.valueOf(this), "======23333======" + loginResult);
		}

		public String loginResult;
	}

	public static class subFolderBean {
		public subFolderBean(String subFolder) {
			this.subFolder = subFolder;
		}

		/**
		 * A plain string field, unlike most holders here, which name their field listJson.
		 */
		public String subFolder;
	}

	public static class getDocListBean {
		public getDocListBean(String listJson) {
			this.listJson = listJson;
			// Same marker text as getregistersms logs, so only the class name in the tag tells
			// those two log lines apart.
			Log.e(String.valueOf(this), "======listJson2333====" + listJson);
		}

		public String listJson;
	}

	public static class getSpecial {
		public getSpecial(String listJson) {
			this.listJson = listJson;
			// Logs unconditionally like LoginBean, with its own marker text.
			Log.e(String.valueOf(this), "======listJson222222====" + listJson);
		}

		public String listJson;
	}

	public static class getregistersms {
		public getregistersms(String listJson) {
			this.listJson = listJson;
			// Shares its log marker with getDocListBean.
			Log.e(String.valueOf(this), "======listJson2333====" + listJson);
		}

		public String listJson;
	}

	//注册后自动登录
	public static class registerLogin {
		/**
		 * Carries a long id rather than JSON; it has the same shape as newFolderId, and only the
		 * class tells them apart.
		 */
		public registerLogin(long folderId) {
			this.folderId = folderId;
		}

		public long folderId;
	}

	//获取下载的存储位置
	public static class newFolderId {
		public newFolderId(long folderId) {
			this.folderId = folderId;
		}

		public long folderId;
	}
	//获取新添加 子目录 回调
	public static class subFolderId {
		/**
		 * The only holder with two fields; both are set once here, and since they are public and
		 * non-final, any receiver can still change them.
		 */
		public subFolderId(long folderId,boolean isNewFolder) {
			this.folderId = folderId;
			this.isNewFolder = isNewFolder;
		}
		public long folderId;
		public boolean isNewFolder;
	}

	/**
	 * From here to the end every holder has the same form: one listJson string set by the
	 * constructor and never logged.
	 */
	public static class getHomeFree {
		public getHomeFree(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getHomeTopic {
		public getHomeTopic(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getVideoList {
		public getVideoList(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getLogin {
		public getLogin(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getstatus {
		public getstatus(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getuserinfo {
		public getuserinfo(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	/**
	 * Payment results here and below (webPrice, alipayOrder, recharge, payment) travel as the same
	 * unparsed strings; parsing is left to whoever reads listJson.
	 */
	public static class getonePay {
		public getonePay(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getregister {
		public getregister(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getchangetouxiang {
		public getchangetouxiang(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class changename {
		public changename(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class markTime {
		public markTime(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class recordsHistroy {
		public recordsHistroy(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class deleteOneHistroy {
		public deleteOneHistroy(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class deleteAllHistroy {
		public deleteAllHistroy(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class orderRecords {
		public orderRecords(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class TopicList {
		public TopicList(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getsmsRegister {
		public getsmsRegister(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class resetpwd {
		public resetpwd(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class logout {
		public logout(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class webPrice {
		public webPrice(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class webPriceali {
		public webPriceali(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class payjifenh {
		public payjifenh(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class homeTopic {
		public homeTopic(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class alipayOrder {
		public alipayOrder(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class recharge {
		public recharge(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class payment {
		public payment(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getVersion {
		public getVersion(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getqrCode {
		public getqrCode(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class videoComment {
		public videoComment(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getVideoCommentList {
		public getVideoCommentList(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	/**
	 * Identical to getVideoCommentList apart from the class, which is the only thing separating
	 * the two events.
	 */
	public static class getVideoCommentList2 {
		public getVideoCommentList2(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getPlayRecord {
		public getPlayRecord(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getvideoRanking {
		public getvideoRanking(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	/**
	 * Same pairing as getVideoCommentList2: a copy of getvideoRanking that differs only in type.
	 */
	public static class getvideoRanking2 {
		public getvideoRanking2(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	public static class getstudentRanking {
		public getstudentRanking(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}

	/**
	 * Like every listJson holder, it stores a null argument as is.
	 */
	public static class getshareSuccess {
		public getshareSuccess(String listJson) {
			this.listJson = listJson;
		}

		public String listJson;
	}
}
