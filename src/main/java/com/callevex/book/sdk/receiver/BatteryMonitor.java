/*
 * Listens for the system battery-changed broadcast and turns each intent into a BatteryEntity with
 * labelled values. run() creates the shared static instance, sets its listener to store every
 * entity in lastEntity, and registers the receiver. stop() unregisters whichever instance run
 * stored last. Broadcasts that arrive while no listener is set are dropped. Labels join the raw
 * int code to a tag: for example, status 2 becomes "2_BATTERY_STATUS_CHARGING_正在充电".
 */
package com.callevex.book.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;


/**
 * 容器 -- 电池状态
 */
public class BatteryMonitor implements ReceiverMarker {

    /**
     * Null until setListener is called; onReceive returns before building anything while it is
     * null.
     */
    public BatteryListener listener = null;

    /**
     * Written by the listener that run installs, so it stays null until the first broadcast after
     * run and is then replaced by reference on each broadcast.
     */
    public static BatteryEntity lastEntity;

    /**
     * Replaced on every run call; stop unregisters whichever instance is stored here at that
     * moment.
     */
    public static BatteryMonitor instance;

    public IntentFilter filter = null;

    /**
     * Any exception thrown while reading extras or inside the listener is caught and printed, so
     * it never escapes onReceive.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (listener == null) {
                    return;
                }

                // A new entity is built for every broadcast, so an entity already given to the
                // listener is never changed afterwards.
                BatteryEntity batteryEntity = new BatteryEntity();
                // 电池剩余容量
                int quantity = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryEntity.setRemainingCapacity(quantity);

                int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                batteryEntity.setPercentage(total);

                // 获取电池技术支持
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                batteryEntity.setTechnology(technology);

                // 电池充电状态
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                // The plain number is the fallback that describeStatus returns when no case
                // matches, e.g. an unexpected code 7 stays "7".
                String statusCode = status + "";
                // describeStatus also writes chargeStatusCode on the entity, which is why it runs
                // before the listener gets the entity.
                statusCode = describeStatus(status, statusCode, batteryEntity);
                batteryEntity.setChargeStatus(statusCode);

                // 充电池类型
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                // Only AC and USB receive a label; 0 (unplugged or missing) and any other source
                // keep just the number, e.g. "0_电源信息".
                String powerCode = plugged + "";
                if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                    powerCode = plugged + "_BATTERY_PLUGGED_AC_充电器"; // 适配器
                } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                    powerCode = plugged + "_BATTERY_PLUGGED_USB_USB port"; // 计算机的USB标准输出口供电
                }
                batteryEntity.setPowerInformation(powerCode + "_电源信息");

                // 电池健康
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // "很好" is kept whenever health matches none of the listed cases, which includes
                // the good state: code 2 gives "很好_电池健康度".
                String batteryHealth = "很好";
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = health + "_UNKNOWN_未知";
                        break;
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        batteryHealth = health + "_COLD_寒冷的";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = health + "_OVERHEAT_过热";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = health + "_DEAD_停滞";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = health + "_OVER_VOLTAGE_超过电压";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        batteryHealth = health + "_UNSPECIFIED_FAILURE_未知/获取失败";
                        break;
                }
                batteryEntity.setHealth(batteryHealth + "_电池健康度");

                // 电池电压
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // The raw integer from the extra, or 0 if missing, with a suffix and no unit
                // conversion.
                batteryEntity.setVoltage(voltage + "_电池电压");


                // 电池温度
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // Also stored unscaled, so a reported 250 becomes "250_电池温度".
                batteryEntity.setTemperature(temperature + "_电池温度");
                // Called only after every field is set; with run's listener, this replaces
                // lastEntity.
                listener.onBatteryChanged(batteryEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Each instance has its own filter, which holds only ACTION_BATTERY_CHANGED.
     */
    public BatteryMonitor() {
        filter = new IntentFilter();
        // 电池状态变化
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

    public static void run(Context context) {
        instance = new BatteryMonitor();
        // The method reference makes each delivered entity overwrite the static lastEntity.
        instance.setListener(BatteryMonitor::setLastEntity);
        instance.register(context);
    }

    /**
     * A null context returns early; an exception from unregistering, such as
     * IllegalArgumentException for a receiver that is not registered, is printed rather than
     * thrown. Neither instance nor lastEntity is cleared.
     */
    public static void stop(Context context) {
        if (context == null) {
            return;
        }

        try {
            BatteryMonitor monitor = instance;
            if (monitor != null) {
                monitor.unregister(context);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void setLastEntity(BatteryEntity entity) {
        lastEntity = entity;
    }

    /**
     * A null context registers nothing. From API 33, runtime receivers take an export flag, and
     * not exported keeps other apps from sending to this receiver.
     */
    public void register(Context context) {
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上通过兼容方法注册
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * The framework throws if the receiver isn't registered on this context; stop catches that.
     */
    public final void unregister(Context context) {
        if (context == null || receiver == null) {
            return;
        }

        context.unregisterReceiver(receiver);
    }

    /**
     * Resets chargeStatusCode to "0" first, so only charging and full end up as "1". It returns
     * the labelled text, or the statusCode passed in when the status matches none of the five
     * cases.
     */
    public final String describeStatus(int status, String statusCode, BatteryEntity batteryEntity) {
        batteryEntity.setChargeStatusCode("0");
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusCode = status + "_BATTERY_STATUS_CHARGING_正在充电";
                batteryEntity.setChargeStatusCode("1");
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusCode = status + "_BATTERY_STATUS_DISCHARGING_放电";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusCode = status + "_BATTERY_STATUS_NOT_CHARGING_没有充电";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusCode = status + "_BATTERY_STATUS_FULL_充满";
                batteryEntity.setChargeStatusCode("1");
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                statusCode = status + "_BATTERY_STATUS_UNKNOWN_未知状态";
                break;
        }
        return statusCode;
    }

    public void setListener(BatteryListener listener) {
        this.listener = listener;
    }

    /**
     * Reads an instance field through a static call, so a null argument throws
     * NullPointerException.
     */
    public static BatteryListener getListener(BatteryMonitor batteryMonitor) {
        return batteryMonitor.listener;
    }

    /**
     * Called from onReceive with a newly built entity for each battery broadcast.
     */
    public interface BatteryListener {
        void onBatteryChanged(BatteryEntity batteryEntity);
    }
}
