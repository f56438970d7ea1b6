/*
 * Holds one snapshot of battery readings as public fields with getter and setter pairs.
 * BatteryMonitor fills a fresh instance for each battery broadcast and passes it to its listener.
 * Most string getters turn null into an empty string, so callers can show or concatenate them
 * without null checks. The int fields default to 0 when never set, and toString prints the raw
 * fields, so an unset string appears there as "null".
 */
package com.callevex.book.sdk.receiver;

/**
 * 电池信息 : 电池电量,充电状态,电池技术等...
 */
public class BatteryEntity implements ReceiverMarker {

    /**
     * BatteryMonitor fills this from the broadcast's EXTRA_LEVEL value, or 0 when that extra is
     * missing.
     */
    public int remainingCapacity;

    /**
     * BatteryMonitor fills this from the EXTRA_SCALE value as reported, or 0 when that extra is
     * missing.
     */
    public int percentage;

    public String technology;

    public String chargeStatus; // 充电状态

    /**
     * BatteryMonitor.describeStatus sets this to "1" for charging or full and to "0" for every
     * other status.
     */
    public String chargeStatusCode; // 充电状态代码

    public String powerInformation;

    public String health;

    public String voltage;

    public String temperature;


    public int getRemainingCapacity() {
        return remainingCapacity;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getTechnology() {
        return technology == null ? "" : technology;
    }

    /**
     * Unlike the other string getters, this returns null as it is when the field was never set.
     */
    public String getChargeStatusCode() {
        return chargeStatusCode;
    }

    public String getChargeStatus() {
        return chargeStatus == null ? "" : chargeStatus;
    }

    public String getPowerInformation() {
        return powerInformation == null ? "" : powerInformation;
    }

    public String getHealth() {
        return health == null ? "" : health;
    }

    public String getVoltage() {
        return voltage == null ? "" : voltage;
    }

    public String getTemperature() {
        return temperature == null ? "" : temperature;
    }

    public void setRemainingCapacity(int remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setChargeStatusCode(String chargeStatusCode) {
        this.chargeStatusCode = chargeStatusCode;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setPowerInformation(String powerInformation) {
        this.powerInformation = powerInformation;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "BatteryEntity{" +
                "batteryRemainingCapacity=" + remainingCapacity +
                ", batteryPercentage=" + percentage +
                ", batteryTechnology='" + technology + '\'' +
                ", batteryChargeStatusCode='" + chargeStatusCode + '\'' +
                ", batteryChargeStatus='" + chargeStatus + '\'' +
                ", batteryPowerInformation='" + powerInformation + '\'' +
                ", batteryHealth='" + health + '\'' +
                ", batteryVoltage='" + voltage + '\'' +
                ", batteryTemperature='" + temperature + '\'' +
                '}';
    }
}
