/*
 * After a quick registration, shows the new account name and password and offers three ways out,
 * each of which closes the dialog. Close simply dismisses. Save draws the dialog's decor view into
 * a PNG under DCIM/Camera and asks the media scanner to index it. Send checks the entered phone
 * number and posts the account, password and number to the server. The constructor fills userName
 * and password, and the send click fills mobile; sendUserInfo later reads all three from these
 * fields.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 *@Description: 快速注册的界面

 */
public class SCCQuickRegisterSuccessDialog extends SCCBaseDialog {

    private TextView mUserNameTv,mPasswordTv;
    private EditText mPhoneEt;
    private Button mClose,mButtonSend,mButtonPrintscreenSave;
    private String userName;
    private String password;
    private String mobile;

    public SCCQuickRegisterSuccessDialog(Context context,String username,String password) {
        super(context);
        //设置DIALOG的界面
        setContentView(ResourceUtils.getLayoutId(context, "scc_register_win_page"));

        //1、获得decorView
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        //2、创建视图显示图层
        getWindow().getDecorView().buildDrawingCache();


        // Both values are kept in fields because sendUserInfo runs later from a click handler and
        // reads them from there.
        userName = username;
        this.password = password;
        mUserNameTv = findViewById(ResourceUtils.getId(mContext, "tv_ch_win_account"));
        mPasswordTv = findViewById(ResourceUtils.getId(mContext, "tv_ch_win_pass"));
        mPhoneEt = findViewById(ResourceUtils.getId(mContext, "et_ch_quick_regist_phone"));
        mButtonSend = findViewById(ResourceUtils.getId(mContext, "but_ch_send"));
        mClose = findViewById(ResourceUtils.getId(mContext, "but_ch_reg_win_get_back"));
        mButtonPrintscreenSave = findViewById(ResourceUtils.getId(mContext, "but_ch_printscreen_save"));

        mUserNameTv.setText(username);
        mPasswordTv.setText(password);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mButtonPrintscreenSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture runs before dismiss() so that the decor view is still attached and
                // laid out while it is drawn.
                saveImageToGallery();
                dismiss();

            }
        });

        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is trimmed and stored before validation because sendUserInfo reads
                // the field, so " 13800000000 " is checked and sent without its spaces.
                mobile = mPhoneEt.getText().toString().trim();

                // On an invalid number only a toast appears and the dialog stays open, so the user
                // can correct the input.
                if (!FormVerifyUtils.checkMobile(mobile)){
                    Toast.makeText(mContext,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else{
                    //校验成功
                    sendUserInfo();//发送用户的帐号信息
                    // The dialog closes right after the request is queued; the success toast goes
                    // through UtilTools rather than this dialog, so it can still show after
                    // dismissal.
                    dismiss();
                }
            }
        });

    }


    /**
     * 发送用户的信息
     */
    private void sendUserInfo(){
        // This catch only covers exceptions thrown while the request is built and posted; a later
        // response reaches the listener, whose only override here is onSuccess.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userName",userName);
            params.put("password",password);
            params.put("mobile",mobile);

            SCCHttpUtils.post(SCCApi.SEND_ACCOUNT_INFO, params, new SCCHttpListener() {

                @Override
                public void onSuccess(JSONObject json, String msg) {
                    UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 截取当前界面并保存为PNG图片
     */
    private void screenShotView(){

        View decorView = getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decorView.draw(canvas);

        String CAMERA_DIR = "/sdcard";
        File fileDir = new File("CAMERA_DIR");
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        String path = CAMERA_DIR + "/view_screen.png";

        try {
            FileOutputStream foStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream);
            foStream.flush();
            foStream.close();
            Toast.makeText(mContext, "截屏成功,请在相册目录下("+path+")查看", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            SCCLogger.i("Show======"+e.toString());
        }
    }

    //保存图片到相册
    private void saveImageToGallery() {

        View decorView = getWindow().getDecorView();
        // The bitmap matches the decor view's current size at 4 bytes per pixel, so an 800x600
        // view needs 1,920,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decorView.draw(canvas);

        // The path is the external storage root followed by DCIM/Camera with a trailing separator,
        // so the file name can be appended directly.
        String folder = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator +"Camera" + File.separator;

        SCCLogger.d("saveImageToGallery=="+folder);

        File appDir = new File(folder);
        if (!appDir.exists()) {
            SCCLogger.d("appDir=1=");
            // mkdir() creates only the last directory, so it fails when DCIM itself is missing;
            // the FileOutputStream below then throws FileNotFoundException, which the first catch
            // handles.
            appDir.mkdir();
        }
        SCCLogger.d("appDir=2=");
        // The millisecond timestamp prefix keeps names distinct between saves, for example 123
        // gives 123view_screen.png.
        String fileName = System.currentTimeMillis() + "view_screen.png";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on both the success and failure paths.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "截屏保存失败", Toast.LENGTH_LONG).show();
            // Returning here skips the scanner broadcast and the success toast, so a failed save
            // is never announced as saved.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "截屏保存失败", Toast.LENGTH_LONG).show();
            return;
        }

        // 最后通知图库更新
        Uri uri = Uri.fromFile(file);
        // The scan broadcast asks the media scanner to index the new file so that gallery apps
        // list it.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Toast.makeText(mContext, "截屏成功,请在相册目录下查看", Toast.LENGTH_LONG).show();


    }

}
