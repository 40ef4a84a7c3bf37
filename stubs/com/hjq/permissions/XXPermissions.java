// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions): asks through the Activity's permission API and reports the outcome.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class XXPermissions {

    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final AtomicInteger sRequestCount = new AtomicInteger();

    private final Fragment mFragment;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Before Android 11 all-files access is the two storage permissions.
            addPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            addPermission(permission);
        }
        return this;
    }

    private void addPermission(String permission) {
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
    }

    public void request(OnPermissionCallback callback) {
        FragmentActivity activity = mFragment.requireActivity();
        List<String> runtime = new ArrayList<>();
        boolean special = false;
        for (String permission : mPermissions) {
            if (!isGranted(activity, permission)) {
                if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    special = true;
                } else {
                    runtime.add(permission);
                }
            }
        }
        if (runtime.isEmpty() && !special) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        // When both all-files access and runtime permissions are missing, only the settings screen
        // opens here, so the runtime ones are never asked and come back denied; XXPermissions
        // requests both.
        if (special) {
            // All-files access has no dialog: the user grants it on its settings screen.
            launch(activity, new ActivityResultContracts.StartActivityForResult(), manageStorageIntent(activity), callback);
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]), callback);
        }
    }

    private <I, O> void launch(FragmentActivity activity, ActivityResultContract<I, O> contract, I input,
                               OnPermissionCallback callback) {
        AtomicReference<ActivityResultLauncher<I>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("XXPermissions#" + sRequestCount.incrementAndGet(),
                contract, result -> {
                    launcher.get().unregister();
                    deliver(activity, callback);
                }));
        launcher.get().launch(input);
    }

    private void deliver(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : mPermissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= MANAGE_EXTERNAL_STORAGE.equals(permission)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, never);
    }

    private static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // the shared storage's directory named, as the no-argument form finds it (Robolectric lists no volumes)
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Intent manageStorageIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }

    /** Opens the settings screen where the given permissions can be granted by hand. */
    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        Context context = fragment.requireContext();
        Intent intent;
        if (permissions != null && permissions.contains(MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = manageStorageIntent(context);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        fragment.startActivity(intent);
    }
}
