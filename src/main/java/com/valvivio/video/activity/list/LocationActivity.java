/*
 * Lets the user pick a province and then one of its cities, or an "unknown" option, and returns
 * the choice to the caller as a result extra. A pooled background task reads a JSON array of
 * provinces with city-name lists from the assets. It builds LocationItem trees sorted by the
 * pinyin of their names, then posts message 1 to the main-thread handler, which builds the
 * adapters and shows the province list; message 2 shows a failure toast. The two radio buttons act
 * as tabs that switch between the province and city lists and show the chosen names.
 * selectedProvince, selectedCity and notKnownSelected are shared by all the click handlers and
 * decide what confirmSelection returns.
 */
package com.valvivio.video.activity.list;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.PinyinFormatter;
import com.valvivio.video.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市选择
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {
    ListView provinceList;
    ListView cityList;
    View backButton;
    View saveButton;
    ImageView notKnownIcon;
    TextView notKnownText;
    ViewGroup notKnownLayout;
    RadioGroup locationRadioGroup;
    RadioButton provinceRadio;
    RadioButton cityRadio;
    JSONArray citiesJson;
    /**
     * Province items sorted by pinyin, each owning its own sorted city list; built on the worker
     * thread and read by the UI once message 1 has created the adapters.
     */
    List<LocationItem> provinces;
    /**
     * provinceAdapter stays bound to the province list, while cityAdapter is reused for every
     * province by swapping its items in showCityList.
     */
    LocationAdapter provinceAdapter;
    LocationAdapter cityAdapter;

    private PinyinFormatter pinyinHelper = PinyinFormatter.getInstance();
    private PinyinComparator pinyinComparator = new PinyinComparator();

    /**
     * Indexes into the sorted provinces and into the chosen province's sorted children; -1 means
     * nothing is chosen. Choosing a different province resets selectedCity to -1, and choosing
     * "unknown" resets both.
     */
    int selectedProvince = -1;
    int selectedCity = -1;
    /**
     * The "unknown" choice and a province/city choice exclude each other: tapping a list item
     * clears this flag, and setting it clears both indexes through resetSelection.
     */
    boolean notKnownSelected = false;

    private View statusView;

    /**
     * Bound to the main looper so the worker's results touch views on the UI thread: what 1 means
     * the data is ready, 2 means reading or parsing failed.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initAdapters();
                    // Checking the province tab also fires the radio-group listener, which colours
                    // the tab texts for the no-selection state.
                    provinceRadio.setChecked(true);
                    showProvinceList();
                    break;
                case 2:
                    ToastUtils.showToast(LocationActivity.this, "初始化失败，请重新启动");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setFullLightStatusBar();
        statusView = findViewById(R.id.status_view);
        setStatusHeight(statusView);
        // Views and listeners must exist before loadCities starts, because message 1 configures
        // provinceRadio and the lists.
        initViews();
        loadCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending 1 or 2 message so the handler does not touch the views of a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取地点信息
     */
    public void loadCities() {
        // Runs on the ThreadPool so asset reading and JSON parsing stay off the main thread;
        // results reach the UI only through handler messages.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                provinces = new ArrayList<LocationItem>();
                StringBuilder builder = new StringBuilder();
                //从assets拿数据
                InputStream inputStream = null;
                AssetManager assetManager = getAssets();
                BufferedReader buffer = null;
                try {
                    inputStream = assetManager.open("cities2.json");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    buffer = new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line = buffer.readLine()) != null) {
                        // Lines are joined without separators, which is harmless for JSON because
                        // line breaks there are only whitespace between tokens.
                        builder.append(line);
                    }


                } catch (IOException e) {
                    handler.sendEmptyMessage(2);
                    e.printStackTrace();
                } finally {
                    FileUtil.closeQuietly(buffer);
                    FileUtil.closeQuietly(inputStream);
                }
                try {
                    citiesJson = new JSONArray(builder.toString());

                    List<LocationItem> childItem = new ArrayList<LocationItem>();
                    LocationItem item;

                    // Each element must be an object with a "name" string and a "cities" array of
                    // names; a missing key throws JSONException and ends in message 2.
                    for (int i = 0; i < citiesJson.length(); i++) {
                        JSONObject provinceObject = citiesJson.getJSONObject(i);
                        // The data carries no code, so -1 is stored; type 1 marks a province and 2
                        // a city.
                        item = new LocationItem(provinceObject.getString("name"), -1, 1);
                        JSONArray cities = provinceObject.getJSONArray("cities");

                        for (int j = 0; j < cities.length(); j++) {
                            String cityName = (String) cities.get(j);
                            childItem.add(new LocationItem(cityName, -1, 2));
                        }
                        item.setChildren(childItem);
                        // A fresh list is started for the next province so each province owns its
                        // own children instead of sharing one list.
                        childItem = new ArrayList<LocationItem>();
                        provinces.add(item);
                    }

                    //排序
                    Collections.sort(provinces, pinyinComparator);

                    for (int i = 0; i < provinces.size(); i++) {
                        Collections.sort(provinces.get(i).getChildren(), pinyinComparator);
                    }

                    // Sent only after every sort, so the adapters are built from the final order.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(2);
                }

            }
        };

        ThreadPool.getInstance().execute(runnable);
    }

    /**
     * 初始化
     */
    void initViews() {
        provinceList = (ListView) findViewById(R.id.lv_show_location_province);
        cityList = (ListView) findViewById(R.id.lv_show_location_city);
        backButton = findViewById(R.id.iv_location_back);
        saveButton = findViewById(R.id.btn_location_save);
        notKnownIcon = (ImageView) findViewById(R.id.iv_location_not_known);
        notKnownText = (TextView) findViewById(R.id.tv_location_not_known);
        notKnownLayout = (ViewGroup) findViewById(R.id.layout_location_not_known);
        locationRadioGroup = (RadioGroup) findViewById(R.id.rg_location);
        provinceRadio = (RadioButton) findViewById(R.id.rb_location_province);
        cityRadio = (RadioButton) findViewById(R.id.rb_location_city);
        // All five clickable views are handled in onClick, which dispatches on the view id.
        backButton.setOnClickListener(LocationActivity.this);
        saveButton.setOnClickListener(LocationActivity.this);
        notKnownLayout.setOnClickListener(LocationActivity.this);
        provinceRadio.setOnClickListener(LocationActivity.this);
        cityRadio.setOnClickListener(LocationActivity.this);

        // 选择省份之后，默认调整到市级标签
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item cancels "unknown"; with the flag false, updateNotKnownState
                // only restyles the row and the save button and keeps the selections.
                if (notKnownSelected) {
                    notKnownSelected = false;
                    updateNotKnownState();
                }
                provinceAdapter.setSelectedPosition(position);
                provinceAdapter.notifyDataSetChanged();

                provinceRadio.setChecked(false);
                cityRadio.setChecked(true);

                // Only a different province resets the city: with province 3 and city 5 chosen,
                // tapping province 3 again keeps city 5 and reopens its list, while tapping
                // province 4 sets selectedCity to -1 and makes the save button look disabled.
                if (selectedProvince != position) {
                    cityAdapter.setSelectedPosition(-1);
                    selectedProvince = position;
                    // 选择省份时，重置选中的市;
                    selectedCity = -1;

                    // position matches an index in provinces because the province adapter shows
                    // that same sorted list.
                    provinceRadio.setText(provinces.get(selectedProvince).getName());
                    provinceRadio.setTextColor(getResources().getColor(R.color.colorLocationChecked));
                    cityRadio.setText(getResources().getString(R.string.select_location_city));
                    cityRadio.setTextColor(getResources().getColor(R.color.colorLocationUnchecked));
                    updateSaveButton(false);
                }

                showCityList();
            }

        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (notKnownSelected) {
                    notKnownSelected = false;
                    updateNotKnownState();
                }
                // 确认按钮更换背景
                updateSaveButton(true);
                // position indexes the current province's children, since showCityList pointed
                // cityAdapter at that list.
                selectedCity = position;
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetChanged();
                // The bounds check guards only the name lookup; the checked colour below is
                // applied in every case.
                if (selectedProvince >= 0 && selectedCity >= 0
                        && selectedProvince < provinces.size()
                        && provinces.get(selectedProvince).getChildren() != null
                        && selectedCity < provinces.get(selectedProvince).getChildren().size()) {
                    cityRadio.setText(provinces.get(selectedProvince).getChildren().get(selectedCity).getName());
                }
                cityRadio.setTextColor(getResources().getColor(R.color.colorLocationChecked));
            }
        });

        // Only recolours the tab texts; switching between the lists is done by onClick and the
        // item listeners.
        locationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == provinceRadio.getId()) {
                    if (-1 == selectedProvince) {
                        provinceRadio.setTextColor(getResources().getColor(R.color.color_btn_province_city_selected));
                    }
                    if (-1 == selectedCity) {
                        cityRadio.setTextColor(getResources().getColor(R.color.color_btn_province_city_unselected));
                    }
                } else {

                    // With no province chosen, the city tab keeps its current colour.
                    if (selectedProvince == -1) {
                        return;
                    }

                    if (selectedCity == -1) {
                        cityRadio.setTextColor(getResources().getColor(R.color.color_btn_province_city_selected));
                    }
                }
            }
        });
    }

    /**
     * 初始化
     */
    void initAdapters() {
        provinceAdapter = new LocationAdapter(provinces);
        // Starts with the first province's cities; showCityList swaps in the chosen province's
        // list before the city list is ever shown.
        cityAdapter = new LocationAdapter(provinces.get(0).getChildren());
    }

    /**
     * 显示省级列表
     */
    void showProvinceList() {
        provinceList.setAdapter(provinceAdapter);
        provinceList.setVisibility(View.VISIBLE);
        cityList.setVisibility(View.GONE);
    }

    /**
     * 显示市级列表
     */
    void showCityList() {
        // With no province chosen, tapping the city tab does nothing and the province list stays
        // visible.
        if (selectedProvince >= 0) {
            // The adapter keeps its selectedPosition here, so returning to the same province still
            // marks its chosen city, while a new province had it reset to -1 earlier.
            cityAdapter.setItems(provinces.get(selectedProvince).getChildren());
            cityList.setAdapter(cityAdapter);
            provinceList.setVisibility(View.GONE);
            cityList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only swaps the background drawable; the button stays clickable, and confirmSelection checks
     * the state itself.
     */
    void updateSaveButton(boolean isEnable) {
        if (isEnable) {
            saveButton.setBackground(getResources().getDrawable(R.drawable.shape_location_save_enable));
        } else {
            saveButton.setBackground(getResources().getDrawable(R.drawable.shape_location_save_unable));
        }
    }

    /**
     * 更改"未知"状态：点击未知区域
     */
    void updateNotKnownState() {
        // Save looks enabled exactly while "unknown" is chosen; turning it on also clears any
        // province and city choice through resetSelection.
        updateSaveButton(notKnownSelected);
        if (notKnownSelected) {
            notKnownLayout.setBackgroundColor(getResources().getColor(R.color.color_item_location_selected));
            notKnownIcon.setVisibility(View.VISIBLE);
            notKnownText.setTextColor(getResources().getColor(R.color.colorLocationChecked));
            resetSelection();
        } else {
            notKnownLayout.setBackgroundColor(getResources().getColor(R.color.white));
            notKnownIcon.setVisibility(View.INVISIBLE);
            notKnownText.setTextColor(getResources().getColor(R.color.colorLocationUnchecked));
        }
    }

    /**
     * 重置选择数据
     */
    void resetSelection() {
        selectedProvince = -1;
        selectedCity = -1;
        if (provinceAdapter != null) {
            provinceAdapter.setSelectedPosition(-1);
            provinceAdapter.notifyDataSetChanged();
        }
        if (cityAdapter != null) {
            cityAdapter.setSelectedPosition(-1);
            cityAdapter.notifyDataSetChanged();
        }
        provinceRadio.setChecked(false);
        cityRadio.setChecked(false);
        // Explicit colours and texts after unchecking both tabs set their final look, whatever the
        // group listener applied.
        provinceRadio.setTextColor(getResources().getColor(R.color.color_btn_province_city_selected));
        cityRadio.setTextColor(getResources().getColor(R.color.color_btn_province_city_unselected));
        provinceRadio.setText(getResources().getString(R.string.select_location_province));
        cityRadio.setText(getResources().getString(R.string.select_location_city));

        // Returns the screen to the province list, as on a fresh start.
        provinceList.setVisibility(View.VISIBLE);
        cityList.setVisibility(View.GONE);
    }

    void confirmSelection() {
        // Saving needs either "unknown" or both indexes; e.g. a chosen province with selectedCity
        // -1 shows the toast and keeps the activity open.
        if (!notKnownSelected && (selectedProvince <= -1 || selectedCity <= -1)) {
            ToastUtils.showToast(LocationActivity.this, "请选择城市");
            return;
        } else {
            // The result is the fixed "unknown" string, or the province and city names joined by
            // one space, e.g. names A and B give "A B".
            String saveLocation = notKnownSelected ? getResources().getString(R.string.not_known_planet)
                    : provinces.get(selectedProvince).getName() + " " + provinces.get(selectedProvince).getChildren().get(selectedCity).getName();
            // The value is put on the launching intent under extra_select_location and returned
            // with RESULT_OK before the activity closes.
            setResult(Activity.RESULT_OK, getIntent().putExtra("extra_select_location", saveLocation));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location_back:
                finish();
                break;
            case R.id.rb_location_province:
                showProvinceList();
                break;
            case R.id.rb_location_city:
                showCityList();
                break;
            case R.id.layout_location_not_known:
                // Each tap on the row toggles the "unknown" choice on or off.
                notKnownSelected = !notKnownSelected;
                updateNotKnownState();
                break;
            case R.id.btn_location_save:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Tree node: a province (type 1) holding its cities as children, or a city (type 2) whose
     * children list stays empty; every item built here gets code -1.
     */
    class LocationItem {
        List<LocationItem> children;
        String name;
        int code;
        int type; // 1-province,2-city

        public LocationItem(String name, int code, int type) {
            this.name = name;
            this.code = code;
            this.type = type;
            children = new ArrayList<LocationItem>();
        }

        public void setChildren(List<LocationItem> children) {
            this.children = children;
        }

        public String getName() {
            return name;
        }

        public List<LocationItem> getChildren() {
            return children;
        }
    }

    /**
     * Adapter over a swappable LocationItem list that highlights the row at selectedPosition, or
     * none when it is -1; callers notify or rebind the list after changing items or selection.
     */
    class LocationAdapter extends BaseAdapter {
        private List<LocationItem> items;
        private int selectedPosition = -1;

        public LocationAdapter(List<LocationItem> items) {
            this.items = items;
        }

        public void setItems(List<LocationItem> items) {
            this.items = items;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled; the holder caches the child views so rebinding only sets texts
            // and colours.
            if (view == null) {
                view = LayoutInflater.from(LocationActivity.this).inflate(R.layout.item_select_location, null);
                viewHolder = new ViewHolder();
                viewHolder.itemView = view.findViewById(R.id.rl_item_location);
                viewHolder.firstCharView = (TextView) view.findViewById(R.id.tv_location_item_first_char);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_location_item_name);
                viewHolder.confirmView = (ImageView) view.findViewById(R.id.iv_location_item_confirm);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The leading letter is the first character of the name's pinyin, e.g. a name whose
            // pinyin is "beijing" shows "b".
            viewHolder.firstCharView.setText("" + pinyinHelper.toPinyin(items.get(position).getName()).charAt(0));
            viewHolder.nameView.setText(items.get(position).getName());
            // Both branches set every styled property, so a recycled row never keeps another row's
            // highlight.
            if (position == selectedPosition) {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.colorLocationChecked));
                viewHolder.confirmView.setVisibility(View.VISIBLE);
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.color_item_location_selected));
            } else {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.colorLocationUnchecked));
                viewHolder.confirmView.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            return view;
        }
    }

    class ViewHolder {
        View itemView;
        TextView firstCharView;
        TextView nameView;
        ImageView confirmView;
    }

    /**
     * 拼音排序
     */
    class PinyinComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByPinyin((LocationItem) o1, (LocationItem) o2);
        }

        public int compareByPinyin(LocationItem object1, LocationItem object2) {
            return pinyinHelper.toPinyin(object1.getName()).compareTo(pinyinHelper.toPinyin(object2.getName()));
        }
    }
}
