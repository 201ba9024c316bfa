package com.telmenia.bean;

/**
 * One device of a search result: display name, IMEI and licence plate.
 */
public class Device {
	private String name;
	private String imei;
	private String licensePlate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}
}
