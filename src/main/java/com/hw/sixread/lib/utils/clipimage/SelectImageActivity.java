/*
 * Offers taking a photo or picking one from the album, hands the image path to
 * ClipPictureActivity, and returns the clipped file's path to the caller. A caller starts it
 * through start with an output size. initViews reads that size from the intent, and
 * onActivityResult passes it on to ClipPictureActivity with the chosen path. The clip result comes
 * back through the static listener registered in setListeners, and onClipFinished returns it under
 * the "absouble" extra before finishing. Each window focus change adjusts the status bar for the
 * SDK level and fades in the mask.
 */
package com.hw.sixread.lib.utils.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.sixread.lib.R;
import com.hw.sixread.lib.utils.PathUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener, ClipPictureActivity.ClipResultListener {
    private View maskView;
    private TextView takeButton, pickButton, cancelButton;

    /**
     * These request codes only tell the two external results apart in onActivityResult.
     */
    private final static int REQUEST_PICK = 2;
    private final static int REQUEST_TAKE = 4;

    /**
     * Output size handed to ClipPictureActivity. 1 is the fallback when the intent carries no
     * size; start always supplies both.
     */
    private int viewHeight = 1, viewWidth = 1;

    /**
     * File Uri given to the camera as EXTRA_OUTPUT in takePhoto. It is kept so onActivityResult
     * can find the photo when the camera returns no data Uri.
     */
    private Uri cameraUri;

    /**
     * Chooses an ID card hint in initViews: 0 is the front and 1 the back. Any other value,
     * including the default 99, leaves the stub uninflated.
     */
    private int cardType;

    private ViewStub viewStub;


    /**
     * 启动选择图像的activity
     *
     * @param height       输出画布的高
     * @param width        输出画布的宽
     */
    public static void start(Activity activity, int height, int width, int requestCode) {
        // These extra keys must match the ones initViews reads. No "type" extra is set here, so
        // launches through start show no ID card hint.
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("view_height", height);
        intent.putExtra("view_width", width);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        // initViews must come before setListeners, which attaches listeners to the views it finds.
        initViews();
        setListeners();

    }

    /**
     * 4.4 以上版本的手机 状态栏沉浸代码
     */
    private void addStatusBarPlaceholder() {
        // Called only from onWindowFocusChanged on KitKat, which fires repeatedly. The method
        // therefore first checks whether a placeholder already sits at child 0.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        int statusBarHeight = getStatusBarHeight();
        int statusColor = Color.TRANSPARENT;
        View mTopView = mContentView.getChildAt(0);
        // A first child exactly as tall as the status bar is taken to be the placeholder from an
        // earlier call. Recoloring it and returning keeps a second placeholder from being stacked
        // on each focus change.
        if (mTopView != null && mTopView.getLayoutParams() != null
                && mTopView.getLayoutParams().height == statusBarHeight) {
            //占位视图已存在, 只更新颜色
            mTopView.setBackgroundColor(statusColor);
            return;
        }
        // The existing layout root gets fitsSystemWindows so its content is kept clear of the
        // translucent bar.
        if (mTopView != null) {
            ViewCompat.setFitsSystemWindows(mTopView, true);
        }
        mTopView = new View(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mTopView.setBackgroundColor(statusColor);
        // Index 0 puts the placeholder above the layout, which is where the height check on the
        // next call looks for it.
        mContentView.addView(mTopView, 0, lp);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name. If it is not found, resId is 0
        // and the height stays 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain and loss. From Lollipop the content is laid out behind a
        // transparent status bar; on KitKat the translucent flag plus a placeholder view is used
        // instead; older versions change nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addStatusBarPlaceholder();
        }
        // The mask fades in over 1500 ms on each focus change; exitWithAnimation reverses this
        // before finishing.
        maskView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1500);
        maskView.startAnimation(animation);
    }

    /**
     * 进行一些初始化操作
     */
    private void initViews() {
        viewHeight = getIntent().getIntExtra("view_height", 1);
        viewWidth = getIntent().getIntExtra("view_width", 1);
        cardType = getIntent().getIntExtra("type", 99);
        maskView = findViewById(R.id.mask);
        takeButton = (TextView) findViewById(R.id.tvTake);
        pickButton = (TextView) findViewById(R.id.tvPick);
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        viewStub = (ViewStub) findViewById(R.id.viewstub);
        // The stub is inflated only for types 0 and 1. The tv_title, tv_content and idcard views
        // exist only after inflation, so these lookups must stay after inflate().
        switch (cardType) {
            case 0:
                //身份证正面
                viewStub.inflate();
                ((TextView) findViewById(R.id.tv_title)).setText("身份证(正面)");
                ((TextView) findViewById(R.id.tv_content)).setText("必须本人身份证,要求资料信息清晰可辩");
                ((ImageView) findViewById(R.id.idcard)).setImageResource(R.mipmap.ex_idcard1);
                break;
            case 1:
                //身份证反面
                viewStub.inflate();
                ((TextView) findViewById(R.id.tv_title)).setText("身份证(反面)");
                ((TextView) findViewById(R.id.tv_content)).setText("必须本人身份证,要求资料信息清晰可辩");
                ((ImageView) findViewById(R.id.idcard)).setImageResource(R.mipmap.ex_idcard2);
                break;
        }


    }

    private void setListeners() {
        takeButton.setOnClickListener(this);
        pickButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        // Registration goes through a static setter on ClipPictureActivity, so onClipFinished is
        // reached through the listener rather than through a result Intent.
        ClipPictureActivity.setClipResultListener(this);
    }

    @Override
    public void finish() {
        // The slide-out exit applies to every finish here: the mask fade-out and a completed clip
        // alike.
        super.finish();
        overridePendingTransition(0, R.anim.share_slide_out);
    }

    //带动画地关闭
    private void exitWithAnimation() {
        // Fades the mask out over 300 ms. The listener hides it and calls finish only when the
        // fade ends, so the activity stays visible during the animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        maskView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.setVisibility(View.GONE);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Tapping the mask closes the screen the same way as Cancel.
        if (vid == R.id.mask) {
            exitWithAnimation();
        } else if (vid == R.id.tvTake) {
            takePhoto();
        } else if (vid == R.id.tvPick) {
            pickFromAlbum();
        } else if (vid == R.id.tvCancel) {
            exitWithAnimation();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, and this activity stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    // PathUtils.getPath turns the returned Uri into a path for
                    // ClipPictureActivity, which gets the same size this activity was started
                    // with.
                    String path = PathUtils.getPath(this, data.getData());
                    ClipPictureActivity.start(this, path,
                            viewHeight, viewWidth);
                    break;
                case REQUEST_TAKE:
                    Uri uri;
                    // If the camera returned an intent with a data Uri that Uri is used;
                    // otherwise the photo is at cameraUri, the EXTRA_OUTPUT file set in takePhoto.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                    } else {
                        uri = cameraUri;
                    }
                    String pathCamera = PathUtils.getPath(this, uri);
                    ClipPictureActivity.start(this, pathCamera, viewHeight, viewWidth);
                    break;
            }

        }
    }

    /**
     * 拍照获取
     */
    private void takePhoto() {

        // storagePath stays empty unless external storage is mounted; the empty check below turns
        // that case into a toast instead of a camera launch.
        String storagePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CBBook/Camera/";
            File file = new File(storagePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        if (TextUtils.isEmpty(storagePath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return;
        }

        // The file name is "cb", then the time to the second as fourteen digits (yyyyMMddHHmmss),
        // then ".jpg", inside storagePath.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());

        File out = new File(storagePath, "cb" + filename + ".jpg");
        // Stored before the launch so the REQUEST_TAKE result can fall back to it.
        cameraUri = Uri.fromFile(out);

        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // set the image file name
        startActivityForResult(takeIntent, REQUEST_TAKE);
    }

    /**
     * 从相册获取
     */
    private void pickFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onClipFinished(String address) {
        // ClipPictureActivity calls this through the listener set in setListeners. The clipped
        // path goes back under the "absouble" key, which EditPersonalDataActivity reads in its
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("absouble", address);
        setResult(RESULT_OK, intent);
        finish();
    }


}
