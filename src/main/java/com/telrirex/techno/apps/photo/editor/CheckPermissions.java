/*
 * Gates app start on the camera and storage-write permissions. On API 23 and up it asks for camera
 * first, then write access to external storage, one request at a time. It opens SplashActivity
 * only once both are held, and below API 23 it opens SplashActivity at once. Each grant result
 * goes back through permissionChecker, which re-reads both permissions and chooses the next step.
 */
package com.telrirex.techno.apps.photo.editor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.telrirex.techno.apps.photo.editor.activities.SplashActivity;

public class CheckPermissions extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            // Runtime permission requests exist only from API 23 (M); on older releases the
            // install-time grants already apply, so the app starts straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+
                permissionChecker();

            } else {
                StartApp();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void StartApp()
    {
        try
        {
            startActivity(new Intent(CheckPermissions.this,SplashActivity.class));
            // Finishing removes this screen from the back stack, so pressing back in
            // SplashActivity does not return to this blank gate.
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Camera is tested before storage, so at most one request is pending at a time. Both result
     * handlers call back here on a grant, so this runs once per granted permission until both are
     * held and StartApp runs.
     */
    private void permissionChecker() {
        try
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                InitiateCamera();
            }
            else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                InitiateStorage();
            } else
            {
                StartApp();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void InitiateCamera() {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);
        // A grant may have arrived since permissionChecker looked; in that case control goes back
        // to permissionChecker, which moves on to the next permission instead of requesting this
        // one again.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED )
        {
            // Request code 0 marks the camera request in onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.CAMERA},0);
        } else
        {
            permissionChecker();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void InitiateStorage() {
        int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED )
        {
            // Request code 1 marks the storage request in onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        } else
        {
            permissionChecker();
        }
    }
    /**
     * An empty grantResults array counts as a denial. A denial shows a toast and asks for the same
     * permission again, so the user cannot get past this screen without granting it. After "never
     * ask again" the system would refuse each request at once, so the screen closes instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0:
            {
                if (grantResults.length >0  && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    // With camera now held, permissionChecker moves on to the storage check, or to
                    // StartApp if storage is already granted.
                    permissionChecker();
                }
                else
                {
                    Toast.makeText(this,"This Permission is needed to work",Toast.LENGTH_SHORT).show();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                        InitiateCamera();
                    else
                        finish();
                }
                break;
            }
            case 1:
            {
                if (grantResults.length >0  && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    // With storage now held, permissionChecker finds both permissions granted and
                    // starts the app.
                    permissionChecker();
                }
                else
                {
                    Toast.makeText(this,"This Permission is needed to work",Toast.LENGTH_SHORT).show();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        InitiateStorage();
                    else
                        finish();
                }
                break;
            }
            // Codes other than 0 and 1 are ignored, so the screen stays as it is.
            default:
                break;

        }

    }
}
