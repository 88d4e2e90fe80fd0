/*
 * Collects a recipient's name, phone, region and street address, validates them, and then either
 * creates a new delivery address or updates an existing one through UserWawaBiz. Launching with a
 * ReceiperEntity extra switches the screen to edit mode (type 2) and pre-fills the form through
 * bindAddress; without the extra it creates a new address (type 1). Regions are picked through
 * AddressPickTask, whose callback fills the ID and name fields that the save handler later sends.
 * The picked names are also stored in UserInfoSp as defaults, which seed the next picker opening,
 * and onCreate blanks those defaults every time the screen opens. A successful save posts an
 * AddExpressSuccessEvent on Bus and closes the screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserWawaBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.AppUtils;
import com.cyvaza.cytetia.common.utils.CheckNetWorkOnClickListener;
import com.cyvaza.cytetia.common.utils.PhoneUtils;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;
import com.cyvaza.cytetia.core.events.AddExpressSuccessEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.AddressPickTask;

import timber.log.Timber;

public class AddReceiperActivity extends BaseLayoutActivity {

    @BindView(R.id.name_edit)
    EditText name_edit;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.address_layout)
    RelativeLayout address_layout;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.detail_address)
    EditText detail_address;
    /**
     * The region IDs and names are filled either by the picker callback or by bindAddress. The IDs
     * go to the server on save, and the names are copied back into entity after a successful edit.
     */
    private String provinceID;
    private String cityName;
    private String provinceName;
    private String cityID;
    private String countryID;
    private String countryName;
    private boolean hasSelectAddress;//标记是否选择了地址
    private String address;
    /**
     * Intent extra key; onCreate uses its presence to decide edit mode.
     */
    private static final String RECEIPERENTITY = "ReceiperEntity";
    /**
     * Non-null only in edit mode. After a successful edit its ExpressEntity is changed in place
     * and carried by the posted event.
     */
    private ReceiperEntity entity;
    private int type = 1;//标记是新增还是编辑地址，1为新增，2为编辑，默认是新增地址
    @BindView(R.id.arrow)
    ImageView arrow;

    /**
     * Region names from the last pick with a county. After a successful add they are written back
     * into the UserInfoSp defaults.
     */
    private String saveProvince;
    private String saveCity;
    private String saveCounty;
    /**
     * Handler on the main looper, used only to delay showing the keyboard.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * Opens the screen in add mode, because no entity extra is attached.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddReceiperActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode; the entity travels as a Serializable extra under
     * RECEIPERENTITY.
     */
    public static void start(Context context, ReceiperEntity entity) {
        Intent intent = new Intent(context, AddReceiperActivity.class);
        intent.putExtra(RECEIPERENTITY, entity);
        context.startActivity(intent);
    }

    @Override
    protected boolean navigationUp() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_add_receiper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before the toolbar and form setup, so type and entity are final for the
        // rest of onCreate.
        if (getIntent().hasExtra(RECEIPERENTITY)) {
            entity = (ReceiperEntity) getIntent().getSerializableExtra(RECEIPERENTITY);
            //标记是编辑地址
            type = 2;
        }
        // Cancel closes the screen without saving and without posting any event.
        getToolbar().addLeftTextMenu(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getToolbar().addRightTextMenu(R.string.save, new CheckNetWorkOnClickListener(this) {
            @Override
            protected void onNewClick(View view) {
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and stops the save. For example, a trimmed name "A" has length 1 and stops at
                // the second check.
                if (TextUtils.isEmpty(name_edit.getText().toString().trim())) {
                    toast(getString(R.string.namenot_empty));
                    return;
                }
                if (name_edit.getText().toString().trim().length() < 2) {
                    toast(getString(R.string.name_limit));
                    return;
                }
                if (TextUtils.isEmpty(phone_edit.getText().toString().trim())) {
                    toast(getString(R.string.phonenotEmpty));
                    return;
                }
                if (!PhoneUtils.isPhoneLegalWithLast(phone_edit.getText().toString())) {
                    toast(getString(R.string.phone_invalid));
                    return;
                }
                // This flag becomes true only after a pick that includes a county, or after
                // bindAddress in edit mode.
                if (!hasSelectAddress) {
                    toast(getString(R.string.inputAddress));
                    return;
                }
                // The trimmed street address needs at least 5 characters: "ab cd" passes, while
                // "abcd" fails.
                if (TextUtils.isEmpty(detail_address.getText().toString().trim()) || detail_address.getText().toString().trim().length() < 5) {
                    toast(getString(R.string.detail_address_limit));
                    return;
                }
                // Kept in a field because the asynchronous success callbacks read it again later.
                address = detail_address.getText().toString().trim();
                if (type == 1) {
                    Timber.d("新增");
                    // On success the names from the most recent pick are saved as defaults,
                    // because the picker may have been used after onCreate cleared them.
                    UserWawaBiz.addExpress(0, name_edit.getText().toString().trim(), phone_edit.getText().toString().trim(), address, provinceID, cityID, countryID, new BizCallback<Object>() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            Timber.d("新增收货地址成功");
                            Bus.post(new AddExpressSuccessEvent(0));
                            UserInfoSp.getInstance().setDefautProvince(saveProvince);
                            UserInfoSp.getInstance().setDefautCity(saveCity);
                            UserInfoSp.getInstance().setDefautCounty(saveCounty);
                            finish();
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            Timber.d("失败");
                            toast(throwable.getMessage());
                        }
                    });
                } else {
                    Timber.d("修改地址");
                    // The server record keeps its existing uadsId and isDefault; only the contact,
                    // address and region values change.
                    UserWawaBiz.modifyAddress(entity.getExpressEntity().getUadsId(), entity.getExpressEntity().getIsDefault(), name_edit.getText().toString().trim(), phone_edit.getText().toString().trim(), address, provinceID, cityID, countryID, new BizCallback<Object>() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            toast("修改成功");
                            // The entity is updated in place so that listeners of the posted event
                            // get the edited values without a reload.
                            entity.getExpressEntity().setName(name_edit.getText().toString().trim());
                            entity.getExpressEntity().setPhone(phone_edit.getText().toString().trim());
                            entity.getExpressEntity().setAddress(address);
                            entity.getExpressEntity().setProvinceName(provinceName);
                            entity.getExpressEntity().setCityName(cityName);
                            entity.getExpressEntity().setCountyName(countryName);
                            entity.getExpressEntity().setProvince(provinceID);
                            entity.getExpressEntity().setCity(cityID);
                            entity.getExpressEntity().setCounty(countryID);
                            Bus.post(new AddExpressSuccessEvent(entity, 1));
                            finish();
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            Timber.d("失败");
                            toast(throwable.getMessage());
                        }
                    });
                }
            }
        });
        // Name entry gets the keyboard 200 ms after creation, posted through the main-thread
        // handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showkeyboard(AddReceiperActivity.this, name_edit);
            }
        }, 200);
        // Pre-fills the form only in edit mode; a new address starts empty.
        if (entity != null) {
            bindAddress(entity);
        }
        //清空已存储的默认地址
        UserInfoSp.getInstance().setDefautProvince("");
        UserInfoSp.getInstance().setDefautCity("");
        UserInfoSp.getInstance().setDefautCounty("");
        // Caps the name at 16 characters and the street address at 100 characters. setFilters
        // replaces any filters already set on the field.
        name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        detail_address.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});


    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        AppUtils.hidekeyboard(this);
        super.onBackPressed();
    }

    /**
     * Opens the three-level region picker and decides which region it starts on.
     */
    @OnClick(R.id.address_layout)
    public void selectAddress() {
        AppUtils.hidekeyboard(this);
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {

            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A pick without a county only shows the province and city names. No fields
                // change, so hasSelectAddress keeps its previous value.
                if (county == null) {
                    toast(province.getAreaName() + city.getAreaName());
                } else {
                    hasSelectAddress = true;
                    provinceID = province.getAreaId();
                    cityID = city.getAreaId();
                    countryID = county.getAreaId();
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    countryName = county.getAreaName();
                    Timber.d("省份id:" + province.getAreaId() + " 市区ID:" + city.getAreaId() + " 县ID:" + county.getAreaId());
                    saveProvince = province.getAreaName();
                    saveCity = city.getAreaName();
                    saveCounty = county.getAreaName();
                    addressText.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    //自己保存起来默认的
                    UserInfoSp.getInstance().setDefautProvince(provinceName);
                    UserInfoSp.getInstance().setDefautCity(cityName);
                    UserInfoSp.getInstance().setDefautCounty(countryName);
                    Timber.d("已经存储了");
                }

            }
        });
        // In edit mode, stored defaults win when the stored province is not empty; otherwise the
        // entity's own names are used. When the province and city names are equal, the city is
        // passed as "". For example, province "X", city "X" and county "Y" become execute("X", "",
        // "Y").
        if (entity != null) {
            String saveProvince=UserInfoSp.getInstance().getDefaultProvince();
            String saveCity= UserInfoSp.getInstance().getDefaultCity();
            String saveCounty=UserInfoSp.getInstance().getDefaultCounty();
            if (!TextUtils.isEmpty(saveProvince)){
                Timber.d("优先使用存储的数据");
                task.execute(saveProvince,saveCity,saveCounty);
            }else {
                if (entity.getExpressEntity().getProvinceName().equals(entity.getExpressEntity().getCityName())) {
                    task.execute(entity.getExpressEntity().getProvinceName(), "", entity.getExpressEntity().getCountyName());
                } else {
                    task.execute(entity.getExpressEntity().getProvinceName(), entity.getExpressEntity().getCityName(), entity.getExpressEntity().getCountyName());
                }
            }
        } else {
            // In add mode, the stored defaults are used whenever the province and county are both
            // non-null. Otherwise the picker starts on a fixed built-in region.
            String saveProvince=UserInfoSp.getInstance().getDefaultProvince();
            String saveCity= UserInfoSp.getInstance().getDefaultCity();
            String saveCounty=  UserInfoSp.getInstance().getDefaultCounty();
                if (saveProvince!=null&&saveCounty!=null){
                task.execute(saveProvince, saveCity,saveCounty);
            }else {
                Timber.d("使用默认的地址");
                task.execute("北京市", "东城区","东城区");
            }
        }

    }

    /**
     * Copies the entity into the widgets and the region fields. Setting hasSelectAddress lets an
     * edit be saved without picking a region again.
     */
    private void bindAddress(ReceiperEntity entity) {
        name_edit.setText(entity.getExpressEntity().getName());
        setEditTextCursorLocation(name_edit);
        phone_edit.setText(entity.getExpressEntity().getPhone());
        // Same rule as in the picker: equal province and city names show only the province and
        // county. For example, "X", "X", "Y" displays "XY".
        if (entity.getExpressEntity().getProvinceName().equals(entity.getExpressEntity().getCityName())) {
            addressText.setText(entity.getExpressEntity().getProvinceName() + entity.getExpressEntity().getCountyName());
        } else {
            addressText.setText(entity.getExpressEntity().getProvinceName() + entity.getExpressEntity().getCityName() + entity.getExpressEntity().getCountyName());
        }
        detail_address.setText(entity.getExpressEntity().getAddress());
        hasSelectAddress = true;
        provinceID = entity.getExpressEntity().getProvince();
        provinceName = entity.getExpressEntity().getProvinceName();
        cityID = entity.getExpressEntity().getCity();
        cityName = entity.getExpressEntity().getCityName();
        countryID = entity.getExpressEntity().getCounty();
        countryName = entity.getExpressEntity().getCountyName();

    }

    /**
     * 设置光标位置
     */
    public void setEditTextCursorLocation(EditText editText) {
        // Puts the cursor at the end of the text, which makes editing the pre-filled name easier.
        // It only acts when the text is a Spannable, which is the case for an EditText's Editable
        // text.
        CharSequence text = editText.getText();
        if (text != null) {
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }
}
