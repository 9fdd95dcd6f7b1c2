/*
 * Creates a diagnosis record for the patient whose id arrives in the launching intent: the user
 * picks a check date, types a remark and attaches up to six images from the camera or the gallery,
 * each shown as a deletable thumbnail. Saving posts a SaveDiagnosehistory request built from the
 * form. Only when the server answers with result code 1 does the screen start one upload per
 * attached image. list_file holds the attached files in the order added. fileNames is rebuilt
 * while the request is built, and the upload step pairs entry i of one list with entry i of the
 * other.
 */
package com.tortenix.family.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.PathUtil;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.UploadTask;
import com.tortenix.common.widget.PhotoView;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.easemob.util.CommonUtils;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddClinicActivity extends BaseActivity {

    private TextView                tv_check_time;
    private EditText                et_info;
    private LinearLayout            ll_picture_1;
    private LinearLayout            ll_picture_2;
    private WPopupWindow            pop;

    private static final int        REQUEST_PICTURE = 1;
    private static final int        REQUEST_CAMERA  = 2;

    /**
     * Attached images in the order added; updateImageViews always shows the last entry, so each
     * caller appends before calling it. A camera entry is added before the photo exists.
     */
    private List<File>              list_file       = new ArrayList<File>();
    /**
     * Remote file names, refilled by concatFiles on every save and read by uploadFiles.
     */
    private List<String>            fileNames       = new ArrayList<String>();
    private String                  patientId;
    /**
     * A single bean is reused for every save attempt, with its fields overwritten each time in
     * preSave.
     */
    private DiagnosesBean           bean            = new DiagnosesBean();

    @Override
    protected int getLayoutId() {

        return R.layout.aty_add_clinic;
    }

    @Override
    public void initView() {

        setActionBarTitle("新增诊疗记录");

        // The launching intent must carry extras holding a "patientId" string; getExtras() returns
        // null without extras, and this line then throws.
        patientId = getIntent().getExtras().getString("patientId");

        tv_check_time = (TextView) findViewById(R.id.tv_check_time);
        et_info = (EditText) findViewById(R.id.et_info);

        ll_picture_1 = (LinearLayout) findViewById(R.id.ll_picture_1);
        ll_picture_2 = (LinearLayout) findViewById(R.id.ll_picture_2);

        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.rl_upload_pic).setOnClickListener(this);

        pop = new WPopupWindow(this);

        toolbar.inflateMenu(R.menu.addtion);
        // Relabels the first item of the inflated menu, which is the one whose id is checked in
        // the listener below.
        toolbar.getMenu().getItem(0).setTitle("保存");

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Stays false for other items, so the toolbar treats only the save item as
                // handled, whether or not validation passes.
                boolean isMenuClickSucess = false;

                if (item.getItemId() == R.id.item_addtion) {

                    // Date and remark are both required; attaching images is optional.
                    if (!StringUtils.isEmpty(tv_check_time.getText()) && !StringUtils.isEmpty(et_info.getText())) {
                        showWaitDialog();
                        // preSave runs before the request is sent and fills fileNames, which
                        // uploadFiles reads after the save succeeds.
                        httpUtil.post(preSave(), new HttpCallBack() {

                            @Override
                            public void onFailure(int errorNo, String strMsg) {

                                super.onFailure(errorNo, strMsg);
                                hideWaitDialog();

                                Toast.makeText(AddClinicActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String t) {

                                super.onSuccess(t);
                                hideWaitDialog();

                                ResultBean bean = JsonUtil.parseJsonObject(t);

                                // Result code 1 counts as success; uploads start only after the
                                // record has been stored.
                                if (bean.getResultCode() == 1) {

                                    Toast.makeText(AddClinicActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                                    uploadFiles();

                                } else {
                                    Toast.makeText(AddClinicActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

                                }
                            }

                        });
                    } else {
                        Toast.makeText(AddClinicActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                    }

                    isMenuClickSucess = true;
                }

                return isMenuClickSucess;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rl_time:
            // The picker opens on a fixed initial date. Months from the picker are 0-based, hence
            // the +1, and no zero padding is added: year 2015, month 2, day 5 becomes "2015-3-5".
            DialogUtil.showDatePickDialog(this, "2015-3-5", new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    tv_check_time.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                }
            });
            break;
        case R.id.rl_upload_pic:

            // Position 0 of the choice list opens the camera and position 1 the gallery; any other
            // position only dismisses the popup.
            pop.showListItemChoicePopupWindow(getWindow().getDecorView(), getResources().getStringArray(R.array.arr_picture),
                                              new AdapterView.OnItemClickListener() {

                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                      if (position == 0) {
                                                          // The check runs before adding, so at most six files
                                                          // can be attached.
                                                          if (list_file.size() < 6) {
                                                              selectPicFromCamera();
                                                          } else {
                                                              Toast.makeText(AddClinicActivity.this, "一次最多上传六张图片，请删除部分图片再添加", Toast.LENGTH_SHORT)
                                                                      .show();
                                                          }
                                                      } else if (position == 1) {
                                                          if (list_file.size() < 6) {
                                                              selectPicFromLocal();
                                                          } else {
                                                              Toast.makeText(AddClinicActivity.this, "一次最多上传六张图片，请删除部分图片再添加", Toast.LENGTH_SHORT)
                                                                      .show();
                                                          }
                                                      }

                                                      pop.dismiss();
                                                  }

                                              });
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_PICTURE:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        setPicByUri(selectedImage);
                    }
                }
                break;

            // selectPicFromCamera already appended the target file, so only the thumbnail needs
            // adding here.
            case REQUEST_CAMERA:

                updateImageViews();
                break;
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // 取消拍照：去掉 selectPicFromCamera 预先加入的文件
            list_file.remove(list_file.size() - 1);
        }

    }

    /**
     * 拍照获取图片
     */
    public void selectPicFromCamera() {
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(this, st, Toast.LENGTH_SHORT).show();
            return;
        }
        // The photo is named from the user name plus the current time in milliseconds, and mkdirs
        // creates the folder before the camera app writes to it.
        File photoPath = new File(PathUtil.getInstance().getImagePath(), AppContext.getInstance().getUserName()
                + System.currentTimeMillis() + ".jpg");
        photoPath.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath)),
                               REQUEST_CAMERA);

        // Appended after launching the camera so that it is the last entry when the result comes
        // back.
        list_file.add(photoPath);

    }

    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a generic image chooser is used; from 19 on the media store's external
        // image list is picked from directly.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    private void setPicByUri(Uri selectedImage) {
        // A content Uri is resolved to a file path through the DATA column; when the query returns
        // no cursor, the Uri's own path is used as a file path.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String cantFindPictures = getResources().getString(R.string.cant_find_pictures);
        String picturePath;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor or a missing DATA column gives a null path, which the check below
            // rejects along with the literal text "null".
            picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, cantFindPictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            list_file.add(new File(picturePath));
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, cantFindPictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            list_file.add(file);
        }

        updateImageViews();
    }

    private void updateImageViews() {

        // Always takes the newest entry; the list must not be empty when this is called.
        final File file = list_file.get(list_file.size() - 1);

        // A missing file, such as a photo the camera never wrote, returns without adding a
        // thumbnail.
        if (file == null || !file.exists()) {
            return;
        }

        final PhotoView img = new PhotoView(this);
        img.setImageSrc(file);
        img.setOnPhotoViewListener(new PhotoView.OnPhotoViewListener() {

            @Override
            public void onPhotoDeleteListener() {

                // Deleting removes this exact File object from the list and the thumbnail from
                // whichever row holds it.
                list_file.remove(file);

                if (img.getParent().equals(ll_picture_1)) {
                    ll_picture_1.removeView(img);
                } else {
                    ll_picture_2.removeView(img);
                }
            }

            @Override
            public void onShowBigImageListener() {

                Intent i = new Intent(AddClinicActivity.this, ShowBigImage.class);
                i.putExtra("uri", Uri.fromFile(file));
                startActivity(i);
            }
        });

        // The first row holds up to three thumbnails and later ones go to the second: the fourth
        // image lands in row two, but after a deletion from row one the next image fills row one
        // again.
        if (ll_picture_1.getChildCount() < 3) {

            ll_picture_1.addView(img);
        } else {
            ll_picture_2.addView(img);
        }
    }

    private ZrqRequest preSave() {

        ZrqRequest req = new ZrqRequest("SaveDiagnosehistory");
        // The same placeholder id is also passed to FileNameUtil in concatFiles.
        bean.setDrid("TBD");

        // The semicolon-joined remote names are stored with the record, so the server knows which
        // uploads belong to it.
        String str = concatFiles();// 拼接好的文件名字
        bean.setFilePath(str);
        bean.setInsert_date(tv_check_time.getText().toString());
        bean.setPatientId(patientId);
        bean.setRemark(et_info.getText().toString());
        req.put(bean);

        return req;
    }

    private String concatFiles() {

        StringBuilder sb = new StringBuilder();

        String fileName;

        // one name per current file, so a repeated save does not pile up names
        fileNames.clear();

        for (int i = 0; i < list_file.size(); i++) {

            // Names depend only on the placeholder id and the position: with two files the result
            // is name0 + ";" + name1 + ";", trailing separator included, and with no files it is
            // an empty string.
            fileName = FileNameUtil.getDiagnoseName("TBD", i);

            sb.append(fileName);
            sb.append(";");

            fileNames.add(fileName);
        }

        return sb.toString();

    }

    private void uploadFiles() {

        // No attached images means nothing to upload.
        if (fileNames.size() != 0) {

            UploadTask task;

            for (int i = 0; i < fileNames.size(); i++) {
                task = new UploadTask(null);

                // Each task gets four strings: the server address (stored setting or built-in
                // default), the "/Diagnosehistory" target, the local file path and the remote name
                // from the same index.
                task.execute(new String[] { AppContext.get("key_server_ip", "203.0.113.10"),
                        "/Diagnosehistory", list_file.get(i).getAbsolutePath(), fileNames.get(i) });
            }
        }

    }

}
