/*
 * Edits the user's profile: fields are filled from a UserChargeInfoBean passed in the arguments,
 * changed through date, region and option pickers, and sent with ApiRequests.editUserApp. Region
 * data is parsed from province.json on a background thread into three parallel nested lists that
 * the region picker indexes by its three selected positions. The avatar flow chains activity
 * results: camera (request 1) or gallery (request 2) gives a Uri that cropImage sends to a crop
 * activity, whose result (request 3) returns a bitmap shown in setupBmp. The pickers change
 * chargeInfo in place, and saveUserInfo reads some values from it and others from the labels.
 */
package app.firmware.upgrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.GetJsonDataUtil;
import com.ralvolor.mvp.model.JsonBean;
import com.ralvolor.mvp.model.UserChargeInfoBean;

import app.api.ApiRequests;
import app.ui.binding.SettingOneselfBinding;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment {

    public SettingOneselfBinding binding;
    /**
     * Set to true by the birthday and region pickers when the chosen value differs from
     * chargeInfo.
     */
    public boolean changed; //判断个人信息是否被修改过
    /**
     * Read from the arguments in initPage and changed in place by the pickers.
     */
    public UserChargeInfoBean chargeInfo;
    /**
     * Target file of the camera capture; set only when the camera option is chosen with external
     * storage mounted.
     */
    public File photoFile;
    /**
     * Non-null once region loading has started, so initPage never starts a second loader.
     */
    public Thread thread; //加载区域信息线程
    /**
     * resultCity.get(i) holds the city names of province i, and resultArea.get(i).get(j) the area
     * names of city j of that province.
     */
    public List<JsonBean> resultProvince = new ArrayList<>();
    public ArrayList<ArrayList<String>> resultCity = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> resultArea = new ArrayList<>();
    public List<String> genders = new ArrayList<>();
    public List<String> photoOns = new ArrayList<>();

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = SettingOneselfBinding.inflate(inflater, container, false);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.rlBirthday.setOnClickListener(this);
        binding.rlRegion.setOnClickListener(this);
        binding.rlGender.setOnClickListener(this);
        binding.toolBar.setNavigationOnClickListener(this::onBackClick);
        binding.save.setOnClickListener(this);
        binding.light1.setOnClickListener(this);
        // Taps on this container open the photo source picker (type 2).
        binding.getRoot().findViewById(R.id.cl).setOnClickListener(this);
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle arguments) {
        // Needs a bundle carrying "userChargeInfoBean"; when the entry is absent chargeInfo is
        // null, the fields stay empty and the region data is never loaded.
        chargeInfo = (UserChargeInfoBean) getArguments().getSerializable("userChargeInfoBean");
        binding.setupBmp.setVisibility(View.INVISIBLE);
        genders.add("男");
        genders.add("女");
        photoOns.add("拍照上传");
        photoOns.add("本地上传");
        // Index 2 ("-") and index 3 have no action in onPickOptionSelected, so picking them does
        // nothing.
        photoOns.add("-");
        photoOns.add("取消");


        if (chargeInfo != null) {
            binding.birthday.setText(chargeInfo.getBirthday());
            binding.phone.setText(chargeInfo.getMobile());
            binding.region.setText(chargeInfo.getCustAddr());
            binding.gender.setText(chargeInfo.getSex());
            binding.custName.setText(chargeInfo.getCustName());
            // The stored path is relative; it is appended to a fixed server base before Glide
            // loads it into the header view.
            if (!chargeInfo.getHeadImg().isEmpty()) {
              String imgHead = "http://charge.example:6777/" + chargeInfo.getHeadImg();
                com.bumptech.glide.Glide.with(this)
                        .load(imgHead)
                        .into(binding.userHeader);
            }
            if (thread == null) {
                // Loads province data off the main thread; until it finishes, the region picker
                // may see partly filled lists.
                thread = new Thread(new AddressLoadThread());
                thread.start();
            }

        }
    }

    /**
     * Only its run method is used: an instance is passed as a Runnable to a new Thread.
     */
    public class AddressLoadThread extends Thread {
        @Override
        public void run() {
            initAddressData();
        }
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 显示出生日期选择器
     */
    public final void showBirthdayPicker() {
        // The listener fills in its v field on each selection.
        TimePickerBuilder pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            public View v;
            @Override
            public void onTimeSelect(Date date, View v) {
                this.v = v;
                // chargeInfo stores the date as yyyy-MM-dd, which saveUserInfo sends, while the
                // label shows the year-month-day format with Chinese unit characters.
                String str = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                if (!str.equals(chargeInfo.getBirthday())) {
                    changed = true;
                    chargeInfo.setBirthday(str);
                }
                binding.birthday.setText(TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月dd日")));
            }
        });
        // Only the year, month and day columns are shown; hours, minutes and seconds are hidden.
        boolean[] type = {true, true, true, false, false, false};
        pvTime.setType(type);
        pvTime.build().show();
    }

    public final void showRegionPicker() {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String region = "";
                String province = "";
                String cities = "";
                String areas = "";
                // Each level falls back to "" when its list is empty, which happens if the picker
                // opens before loading has filled it.
                if (resultProvince.size() > 0)
                    province = resultProvince.get(options1).getPickerViewText();
                if (resultCity.size() > 0 && resultCity.get(options1).size() > 0)
                    cities = resultCity.get(options1).get(options2);
                if (resultCity.size() > 0 && resultArea.get(options1).size() > 0 && resultArea.get(options1).get(options2).size() > 0)
                    areas = resultArea.get(options1).get(options2).get(options3);
                // Cities that share the province's name are not repeated: province "A", city "A",
                // area "B" gives "A-B", while city "C" gives "A-C-B".
                if (province.equals(cities)) {
                    region = province + "-" + areas;
                } else {
                    region = province + "-" + cities + "-" + areas;
                }
                binding.region.setText(region);
                //判断区域是否被修改过
                if (!binding.region.getText().toString().equals(chargeInfo.getCustAddr())) {
                    changed = true;
                    chargeInfo.setCustAddr(binding.region.getText().toString());
                }
            }
        });
        pvOptions.setTitleText("城市选择");
        pvOptions.setDividerColor(0xff000000);
        pvOptions.setTextColorCenter(0xff000000);
        pvOptions.setContentTextSize(20);
        com.bigkoo.pickerview.view.OptionsPickerView pvNoLinkOptions = pvOptions.build();
        // The three lists are passed as linked levels, so the second and third columns follow the
        // first selection.
        pvNoLinkOptions.setPicker(resultProvince, resultCity, resultArea);
        pvNoLinkOptions.show();

    }

    public final void showOptionPicker(int type) {
        // The selection is handed on with the type, so one callback serves both gender and photo
        // pickers.
        com.bigkoo.pickerview.view.OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, option3, v) -> {
            onPickOptionSelected(type, options1, option2, option3, v);
        }).build();
        List<String> options = null;
        switch (type) {
            case 1:
                options = genders;
                break;
            case 2:
                options = photoOns;
                break;
        }
        // A type other than 1 or 2 shows the picker with no options.
        if (options != null) {
            optionsPickerView.setPicker(options);
        }
        optionsPickerView.show();
    }

    private void onPickOptionSelected(int type, int options1, int option2, int option3, View v) {
        switch (type) {
            case 1:
                // Only the label changes; saveUserInfo sends the label text as the gender.
                binding.gender.setText(genders.get(options1));
                break;
            case 2:
                // The index is shifted by one: index 0 opens the camera, index 1 the gallery,
                // index 2 does nothing, and index 3 matches no case.
                switch (options1 + 1) {
                    case 1:
                        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With no mounted external storage the camera is not launched and
                        // photoFile stays unchanged.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File root = Environment.getExternalStorageDirectory();
                            photoFile = new File(root.getAbsolutePath(), "temp_photo.jpg");
                            // The camera writes the image to a file Uri in the storage root, which
                            // request 1 later passes to cropImage.
                            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            intentPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intentPhoto, 1);
                        }
                        break;
                    case 2:
                        // The gallery result returns the chosen image Uri in the intent data,
                        // handled as request 2.
                        Intent intentAblum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intentAblum.setType("image/*");
                        startActivityForResult(intentAblum, 2);
                        break;
                    case 3:
                        break;
                }
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_gender:
                showOptionPicker(1);
                break;
            case R.id.rl_region:
                showRegionPicker();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.cl:
                showOptionPicker(2);
                break;
            case R.id.tv_save:
                saveUserInfo();
                break;
            case R.id.iv_light1:
                binding.custName.setText("");
                break;
        }
    }

    public final void saveUserInfo() {
        showLoading();
        // Phone, name, region and gender come from the labels, the birthday from chargeInfo in
        // yyyy-MM-dd form, and the customer number from chargeInfo; the last argument is always
        // empty.
        ApiRequests.editUserApp(
                binding.phone.getText().toString(),
                binding.custName.getText().toString(),
                chargeInfo.getBirthday(),
                binding.region.getText().toString(),
                binding.gender.getText().toString(),
                chargeInfo.getCustNo(),
                "")
                .to(RxLife.to(this))
                .subscribe(bean -> onSaveSuccess(bean), throwable -> {
                    onSaveError(throwable);
                });
        // The temporary camera file is deleted right after the request is subscribed, whatever the
        // request's outcome.
        try {
            if (photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success closes the screen; the returned bean is not read.
     */
    private void onSaveSuccess(UserChargeInfoBean bean) {
        dismissLoading();
        pop();
    }

    /**
     * Failure leaves the screen open so the user can retry.
     */
    public final void onSaveError(Throwable throwable) {
        showErrorMsg(throwable);
    }


    public final void initAddressData() {
        // The province JSON text from GetJsonDataUtil is parsed into beans, each holding its
        // cities and their areas.
        ArrayList<JsonBean> options1Items = parseProvinceJson(new GetJsonDataUtil().getJson(getContext(), "province.json"));
        // resultProvince is replaced, but resultCity and resultArea are appended to, so the three
        // lists line up only on the first run.
        resultProvince = options1Items;
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Area_List1 = new ArrayList<>();
            for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                CityList.add(options1Items.get(i).getCityList().get(j).getName());
                ArrayList<String> Area_List2 = new ArrayList<>();
                // A city with null or empty areas gets a single "" entry so the third column
                // always has an item: a province whose cities have areas [a, b] and none gives
                // cities [c1, c2] and areas [[a, b], [""]].
                if (options1Items.get(i).getCityList().get(j).getArea() == null
                        || options1Items.get(i).getCityList().get(j).getArea().size() == 0) {
                    Area_List2.add("");
                } else {
                    Area_List2.addAll(options1Items.get(i).getCityList().get(j).getArea());
                }
                Area_List1.add(Area_List2);
            }
            resultCity.add(CityList);
            resultArea.add(Area_List1);
        }

    }

    public ArrayList<JsonBean> parseProvinceJson(String jsonStr) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Any exception, such as malformed JSON or a non-object element whose null
            // optJSONObject result fails on toString, ends parsing, and the items read so far are
            // returned.
            JSONArray data = new JSONArray(jsonStr);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                // Each array element is converted back to text and mapped onto JsonBean by Gson.
                JsonBean entity = gson.fromJson(object.toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri outputUri = null;
        // Requests 1 and 2 yield a Uri that falls through to cropImage; request 3 is the crop
        // result and ends here.
        switch (requestCode) {
            case 1:
                // The camera result is used only if it succeeded, photoFile is set, and storage is
                // still mounted.
                if (resultCode != android.app.Activity.RESULT_OK || photoFile == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                Uri uri = Uri.fromFile(photoFile);
                outputUri = uri;
                break;
            case 2:
                if (data == null) {
                    return;
                }
                outputUri = data.getData();
                break;
            case 3:
                if (data == null) {
                    return;
                }
                // The crop activity returns the bitmap in the "data" extra because cropImage asks
                // for return-data.
                Bitmap bitmap = data.getParcelableExtra("data");
                binding.setupBmp.setImageBitmap(bitmap);
                String path = photoFile != null ? photoFile.getAbsolutePath() : null;
                return;
            default:
                return;
        }
        // Reached only from requests 1 and 2, where outputUri is non-null or taken from the
        // gallery result.
        cropImage(outputUri);
    }


    /**
     * 开始剪裁
     */
    public final void cropImage(Uri uri) {
        // Asks the camera crop action for a 1:1 crop scaled to 250 by 250 pixels in JPEG, without
        // face detection.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true"); // 进行修剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // The cropped bitmap comes back in the result intent rather than a file, and
        // onActivityResult reads it under request 3.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
