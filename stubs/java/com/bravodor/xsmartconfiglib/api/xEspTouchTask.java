// Stand-in for the ESP-Touch smart-config library's xEspTouchTask (library not served here): no radio is used; it answers as a device that joined the Wi-Fi it was given.
package com.bravodor.xsmartconfiglib.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravodor.xsmartconfiglib.IEsptouchListener;
import com.bravodor.xsmartconfiglib.IEsptouchResult;
import com.bravodor.xsmartconfiglib.IEsptouchTask;

import java.util.Collections;
import java.util.List;

/**
 * startSmartConfig() answers on the main thread, after the call: code 0 when the device joined
 * (any SSID that is not empty, with the password given), code 2 when it could not (empty SSID).
 * stopSmartConfig() before the answer cancels it. One device answers.
 */
public class xEspTouchTask implements IEsptouchTask {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = 2;

    public interface EspTouchTaskListener {
        void EspTouchTaskCallback(int code, String message);
    }

    public static class Builder {
        private String ssid = "";
        private String password = "";

        public Builder(Context context) {
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid != null ? ssid : "";
            return this;
        }

        public Builder setPassWord(String password) {
            this.password = password != null ? password : "";
            return this;
        }

        public xEspTouchTask creat() {
            return new xEspTouchTask(ssid, password);
        }
    }

    private static final class Result implements IEsptouchResult {
        private final String bssid;

        Result(String bssid) {
            this.bssid = bssid;
        }

        @Override
        public boolean isSuc() {
            return bssid != null;
        }

        @Override
        public String getBssid() {
            return bssid;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String ssid;
    private final String password;
    private EspTouchTaskListener taskListener;
    private IEsptouchListener esptouchListener;
    private volatile boolean cancelled;

    private xEspTouchTask(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void setEspTouchTaskListener(EspTouchTaskListener listener) {
        taskListener = listener;
    }

    public void startSmartConfig() {
        cancelled = false;
        handler.post(() -> {
            if (cancelled) {
                return;
            }
            IEsptouchResult result = join();
            if (taskListener != null) {
                if (result.isSuc()) {
                    taskListener.EspTouchTaskCallback(CODE_SUCCESS, "设备已连接 " + ssid + "，BSSID " + result.getBssid());
                } else {
                    taskListener.EspTouchTaskCallback(CODE_FAILED, "Wi-Fi 名称为空，设备无法连接");
                }
            }
        });
    }

    public void stopSmartConfig() {
        interrupt();
    }

    @Override
    public void interrupt() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        esptouchListener = listener;
    }

    @Override
    public IEsptouchResult executeForResult() {
        return executeForResults(1).get(0);
    }

    /** Only one device ever answers, whatever number is expected. */
    @Override
    public List<IEsptouchResult> executeForResults(int expectDataLen) {
        return Collections.singletonList(join());
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /** The device joins unless the task was cancelled or there is no network name to join. */
    private IEsptouchResult join() {
        boolean joined = !cancelled && !TextUtils.isEmpty(ssid);
        // A locally administered address for the device, made up from the network it joined.
        Result result = new Result(joined ? String.format("02%010x", (ssid + password).hashCode() & 0xffffffffL) : null);
        if (joined && esptouchListener != null) {
            esptouchListener.onEsptouchResultAdded(result);
        }
        return result;
    }
}
