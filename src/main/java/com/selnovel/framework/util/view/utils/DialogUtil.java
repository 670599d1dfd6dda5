/*
 * Shows a modal yes/no dialog on the activity's UI thread and forwards the chosen button to one of
 * two listener interfaces. The caller learns the answer only through those callbacks.
 */
package com.selnovel.framework.util.view.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {
    public interface onDefineListener {
        void onClick();
    }

    public interface onCancelListener {
        void onClick();
    }

    /**
     * Asks the user to confirm the logout. Built on the UI thread, since Unity calls from its own.
     */
    public static void show(final Activity act, final onDefineListener define, final onCancelListener cancel) {
        // runOnUiThread runs at once when already on the UI thread and otherwise queues the work.
        // Either way, show returns before the user answers.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so back or an outside touch cannot close it; only a button press
                // ends it.
                new AlertDialog.Builder(act)
                        .setMessage("确定要注销当前账号吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                define.onClick();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancel.onClick();
                            }
                        })
                        .show();
            }
        });
    }
}
