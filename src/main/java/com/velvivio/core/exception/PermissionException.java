/*
 * Requests runtime permissions for an activity and, when any of five checked permissions is
 * denied, shows a dialog whose button opens the app's permission settings. The constructor picks a
 * tip text from the permission code; the varargs constructors then register the object in
 * CoreManager and request the permissions. CoreActivity forwards the system result through
 * CoreManager to onRequestPermissionsResult, which unregisters the object and either calls
 * showDialog or reports success to the optional OnPermissionCallbackListener.
 */
package com.velvivio.core.exception;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivio.core.data.CoreManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.data.SystemManager;
import com.velvivio.core.listener.OnPermissionCallbackListener;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.view.SingleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionException implements OnClickListener, OnRequestPermissionListener {

	/**
	 * These codes only choose the dialog tip in the constructor; the system request itself always
	 * uses request code 1.
	 */
	public static final int PERMISSION_PHOTO = 3001; // 权限拒绝后文件存储返回码
	public static final int PERMISSION_CAMERA = 3002; // 权限拒绝后相机存储返回码
	public static final int PERMISSION_DIAL = 3003; // 权限拒绝后电话权限返回码
	public static final int PERMISSION_MSG = 3004; // 权限拒绝后短消息返回码
	public static final int PERMISSION_LOCATION = 3005; // 权限拒绝后定位消息返回码
	public static final int PERMISSION_RECORD = 3006; // 权限拒绝后录音消息返回码

	protected static String PERMISSION_STRING_PHOTO = "存储空间的权限没打开哦，现在去设置吧";
	protected static String PERMISSION_STRING_CAMERA = "相机的权限没打开哦，现在去设置吧";
	protected static String PERMISSION_STRING_OTHER = "权限没有打开，现在去设置吧";
	protected static String PERMISSION_STRING_DIAL = "电话权限没有打开，会影响推送消息，现在去设置吧";
	protected static String PERMISSION_STRING_MSG = "短消息权限没有打开，现在去设置吧";
	protected static String PERMISSION_STRING_LOCATION = "定位权限没有打开，现在去设置吧";
	protected static String PERMISSION_STRING_RECORD = "录音权限没有打开，现在去设置吧";
	
	private Context context;
	private int permission;
	private String permissionTip;
	private SingleDialog dialog;

	private OnPermissionCallbackListener permissionCallbackListener;
	/**
	 * Replaced by a fixed-size list from Arrays.asList in the varargs constructor, so it cannot be
	 * added to afterward.
	 */
	List<String> permissionList = new ArrayList<>();
	
	public PermissionException(Context context, int permission) {
		this.context = context;
		this.permission = permission;
		// Example: code 3002 selects the camera tip, while an unlisted code such as 3007 falls to
		// the generic tip.
		switch (permission) {
		case PERMISSION_PHOTO:
			permissionTip = PERMISSION_STRING_PHOTO;
			break;
		case PERMISSION_CAMERA:
			permissionTip = PERMISSION_STRING_CAMERA;
			break;
		case PERMISSION_DIAL:
			permissionTip = PERMISSION_STRING_DIAL;
			break;
		case PERMISSION_MSG:
			permissionTip = PERMISSION_STRING_MSG;
			break;
		case PERMISSION_LOCATION:
			permissionTip = PERMISSION_STRING_LOCATION;
			break;
		case PERMISSION_RECORD:
			permissionTip = PERMISSION_STRING_RECORD;
			break;
		default:
			permissionTip = PERMISSION_STRING_OTHER;
			break;
		}
	}

	public PermissionException(Context context, int permission, OnPermissionCallbackListener permissionCallbackListener, String... permissions) {
		// The callback listener is assigned after the request has been sent; the result only
		// arrives through a later callback, so it is in place by then.
		this(context, permission, permissions);
		this.permissionCallbackListener = permissionCallbackListener;
	}
	
	public PermissionException(Context context, int permission, String... permissions) {
		this(context, permission);
		permissionList = Arrays.asList(permissions);
		// Registering first makes this object the one CoreActivity forwards the result to; any
		// earlier registered listener is replaced.
		CoreManager.getInstance().setRequestPermissionListener(this);
		// With no permissions nothing is requested, but this object stays registered in
		// CoreManager.
		if (permissionList.size() > 0) {
			LogManager.e(this, "###########PermissionException#############");
			// ContextUtil resolves the activity that hosts the given context, which ActivityCompat
			// needs to show the system prompt.
			ActivityCompat.requestPermissions(ContextUtil.getActivity(context), permissionList.toArray(new String[permissionList.size()]), 1);
		}
	}

	public void showDialog() {
		LogManager.e(this, "#########showDialog###########" + permissionTip);
		SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The dialog is built on the UI thread and this object is its click listener, so
				// its button leads to onClick.
				dialog = new SingleDialog(context, null, permissionTip, PermissionException.this);
				dialog.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		SystemManager.getInstance().openAppPermission(context);
		try{
			// Any exception from dismiss is swallowed, including when no dialog has been shown
			// yet.
			dialog.dismiss();
		}catch(Exception e){
			
		}
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		LogManager.e(this, "############onRequestPermissionsResult#######################");
		// Clearing the slot makes each registration serve one result; a later result goes to no
		// listener unless another PermissionException registers.
		CoreManager.getInstance().setRequestPermissionListener(null);
		boolean readPhoneState = false;
		boolean accessFineLocation = false;
		boolean recordAudio = false;
		boolean camera = false;
		boolean storagePermission = false;
		// permissions and grantResults are index-matched.
		// Only these five permissions are checked, and a denial of any other counts as granted
		// here.
		for (int i = 0; i < permissions.length; i++) {
			LogManager.e(this, "########current permission########" + permissions[i] + "   grant:"+grantResults[i]);
			if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
				readPhoneState = true;
			}
			if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
				accessFineLocation = true;
			}
			if (permissions[i].equals(Manifest.permission.RECORD_AUDIO) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
				recordAudio = true;
			}
			if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
				camera = true;
			}
			if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
				storagePermission = true;
			}
		}
		// Example: [CAMERA, READ_PHONE_STATE] with results [GRANTED, DENIED] sets readPhoneState,
		// so the dialog is shown and the callback is skipped.
		if (readPhoneState || accessFineLocation || recordAudio || camera || storagePermission) {
			showDialog();
		}else {
			if(permissionCallbackListener != null){
				// The callback is called only with true and not at all when a checked permission
				// is denied.
				permissionCallbackListener.hasPermission(true);
			}
		}
	}
}
