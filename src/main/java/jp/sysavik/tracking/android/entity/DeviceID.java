/*
 * Holds one string per device identifier kind: IMEI, UUID, Android ID, MAC address and ODIN.
 * SysaVikDevice.getAllId fills all five, either raw or hashed.
 */
package jp.sysavik.tracking.android.entity;

public class DeviceID {
	private String imei;
	private String uuid;
	private String androidId;
	private String macAddress;
	/**
	 * getAllId fills this from a hash of the MAC address, not from a separate device value.
	 */
	private String odin;

	public final String getImei() {
		return imei;
	}

	public final void setImei(String value) {
		this.imei = value;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String value) {
		this.uuid = value;
	}

	public final String getAndroidId() {
		return androidId;
	}

	public final void setAndroidId(String value) {
		this.androidId = value;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final void setMacAddress(String value) {
		this.macAddress = value;
	}

	public final String getOdin() {
		return odin;
	}

	public final void setOdin(String value) {
		this.odin = value;
	}
}
