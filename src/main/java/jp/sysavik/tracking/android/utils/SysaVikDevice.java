/*
 * Reads device identifiers of several kinds and returns either the one chosen by metadata or all
 * of them in a DeviceID. getId reads the kind from the deviceId metadata via getDeviceIdType and
 * fetches the raw value through getIdAsRaw. It passes that value through Crypto.encryptMd5 unless
 * the hash metadata is false. The UUID is generated once and kept in shared preferences, while the
 * MAC address lookup can toggle Wi-Fi and block for many seconds.
 */
package jp.sysavik.tracking.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import jp.sysavik.tracking.android.bland.Service;
import jp.sysavik.tracking.android.code.MetaData;
import jp.sysavik.tracking.android.entity.DeviceID;

/**
 * デバイスの識別子を取得するユーティリティクラスです。
 * 
 */
public final class SysaVikDevice {

	private SysaVikDevice() {
	}

	/**
	 * デバイス識別子を取得します。
	 * 
	 * 取得するデバイス識別子の種類はメタデータ「DeviceID」によって決まります。
	 * 
	 * 未設定であればIMEIが取得されます。
	 * 
	 * @param ctx
	 * 
	 * @return デバイス識別子
	 */
	public static String getId(Context ctx) {
		return getId(ctx, getDeviceIdType(ctx));

	}

	/**
	 * 指定した種類のデバイス識別子を取得します。
	 * 
	 * @param ctx
	 * 
	 * @param id 識別子種別
	 * 
	 * @return デバイス識別子
	 */
	public static String getId(Context ctx, DeviceId id) {
		// getIdAsRaw runs in only one branch, so a slow macAddress or odin lookup happens once per
		// call.
		return isHash(ctx) ? Crypto.encryptMd5(getIdAsRaw(ctx, id))
				: getIdAsRaw(ctx, id);
	}

	public static String getIdAsRaw(Context ctx, DeviceId id) {

		// Null, all and any unlisted kind fall through to IMEI; a null id fails every equals check
		// and reaches the final getImei.
		return DeviceId.imei.equals(id) ? getImei(ctx)
				: DeviceId.all.equals(id) ? getImei(ctx) // Allはデフォルトと同義
				: DeviceId.uuid.equals(id) ? getUuid(ctx)
						: DeviceId.androidId.equals(id) ? getAndroidId(ctx)
								: DeviceId.macAddress.equals(id) ? getMacAddress(ctx)
										: DeviceId.odin.equals(id) ? getOdin(ctx)
												: getImei(ctx); // デフォルトはIMEI
	}

	/**
	 * デバイス識別子を取得します。
	 * 
	 * （メタデータによらずすべて取得します）
	 * 
	 * デバイス識別子の種類は {@link DeviceId} を参照してください。
	 * 
	 * @param ctx
	 * 
	 * @return エンティティ {@link jp.sysavik.tracking.android.entity.DeviceID} 
	 */
	public static DeviceID getAllId(Context ctx) {

		return getAllId(ctx, false);
	}

	/**
	 * デバイス識別子を取得します。
	 * 
	 * （メタデータによらずすべて取得します）
	 * 
	 * デバイス識別子の種類は {@link DeviceId} を参照してください。
	 * 
	 * @param ctx
	 * 
	 * @param isHash trueの場合はハッシュ化
	 * 
	 * @return エンティティ {@link jp.sysavik.tracking.android.entity.DeviceID} 
	 */
	public static DeviceID getAllId(Context ctx, boolean isHash) {
		// The MAC address is looked up twice, once directly and once inside getOdin, so Wi-Fi can
		// be toggled twice.
		DeviceID devid = new DeviceID();
		if (isHash) {
			devid.setImei(Crypto.encryptMd5(getImei(ctx)));
			devid.setUuid(Crypto.encryptMd5(getUuid(ctx)));
			devid.setMacAddress(Crypto.encryptMd5(getMacAddress(ctx)));
			devid.setAndroidId(Crypto.encryptMd5(getAndroidId(ctx)));
			devid.setOdin(Crypto.encryptMd5(getOdin(ctx)));
		} else {
			devid.setImei(getImei(ctx));
			devid.setUuid(getUuid(ctx));
			devid.setMacAddress(getMacAddress(ctx));
			devid.setAndroidId(getAndroidId(ctx));
			devid.setOdin(getOdin(ctx));
		}
		return devid;
	}

	private static String getImei(Context ctx) {

		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm != null ? tm.getDeviceId() : null;
		// A null, empty, "0" or fifteen-zero value is replaced with the fifteen-zero string, so
		// this method never returns null.
		if (null == imei || imei.length() == 0 || imei.equals("000000000000000")
				|| imei.equals("0")) {
			imei = "000000000000000";
		}
		return imei;
	}

	private static String getUuid(Context ctx) {
		SharedPreferences sp = MetaDataProxy.getPreferences(ctx);
		// The key is the enum name "uuid". On the first call a random UUID is created and
		// committed, so later calls return the same value.
		String uuid = sp.getString(DeviceId.uuid.name(), null);
		if (null == uuid) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString(DeviceId.uuid.name(), uuid).commit();
		}
		return uuid;
	}

	private static String getAndroidId(Context ctx) {
		String id = Settings.Secure.getString(
				ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id;
	}

	private static String getMacAddress(Context ctx) {
		String macAddr = null;
		try{
	        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	        macAddr = wm.getConnectionInfo().getMacAddress();
	        //macAddressがnullの場合Wifiを一時的にオンにする
	        if (macAddr == null) {
	            // Remembers whether Wi-Fi was off, so it is switched back off only when this
	            // method turned it on.
	            boolean status = wm.isWifiEnabled();
	            if (status == false) {
	                wm.setWifiEnabled(true);
	            }
	          //macAddressが取得できるまで最大10回再試行する
	            for (int i = 0; i < 10; i++) {
	            	// The check runs before each read, so even a successful read is followed by
	            	// one 2-second sleep; ten misses cost about 20 seconds.
	            	if(macAddr !=null){
	            		break;
	            	}
	            	macAddr = wm.getConnectionInfo().getMacAddress();
	                Thread.sleep(2000);
	            }
	            if (status == false) {
	                // Waits 10 more seconds before disabling Wi-Fi, so with Wi-Fi initially off
	                // the worst case blocks about 30 seconds.
	                Thread.sleep(10000);
	                wm.setWifiEnabled(false);
	            }
	        }
		}catch(InterruptedException e){
			Logger.error(Service.name.getText(), "割り込みが発生しました",e);
			macAddr = null;
		}
		return macAddr;
	}

	private static String getOdin(Context ctx) {
		// Inherits all the delays and Wi-Fi toggling of getMacAddress.
		return Crypto.encryptSha(getMacAddress(ctx));
	}

	/**
	 * 識別子種別を取得します。
	 * 
	 * @return DeviceIdのEnum型
	 */
	public static DeviceId getDeviceIdType(Context ctx) {
		String id = MetaDataProxy.getString(ctx, MetaData.deviceId);
		// Matches case-insensitively against the enum constant names, so "MACADDRESS" yields
		// macAddress; null or an unknown value yields imei.
		return null == id ? DeviceId.imei : DeviceId.uuid.name()
				.equalsIgnoreCase(id) ? DeviceId.uuid : DeviceId.androidId.name()
				.equalsIgnoreCase(id) ? DeviceId.androidId : DeviceId.macAddress.name()
				.equalsIgnoreCase(id) ? DeviceId.macAddress : DeviceId.odin.name()
				.equalsIgnoreCase(id) ? DeviceId.odin : DeviceId.all.name()
				.equalsIgnoreCase(id) ? DeviceId.all : DeviceId.imei;
	}

	/**
	 * ハッシュ化するかどうかを取得します。
	 * 
	 * メタデータ「hash」によって判断されます。
	 * 
	 * 未設定であればtrue（ハッシュ化する）が返却されます。
	 * 
	 * @param ctx
	 * 
	 * @return boolean
	 */
	public static boolean isHash(Context ctx) {
		return MetaDataProxy.getBoolean(ctx, MetaData.hash, true);
	}

	/**
	 * デバイス識別子を識別するEnumです。
	 */
	public static enum DeviceId {

		all("All"), imei("IMEI"), uuid("UUID"), androidId("AndroidID"), macAddress(
				"MacAddress"), odin("ODIN");

		/**
		 * getDeviceIdType compares against name() and never reads this text.
		 */
		private String text = null;

		private DeviceId(String txt) {
			text = txt;
		}

		public String getText() {
			return text;
		}
	}
}
