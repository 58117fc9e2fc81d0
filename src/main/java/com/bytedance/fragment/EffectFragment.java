/*
 * Runs a four-tab effect panel (face beauty, reshape, filter, sticker) with one shared slider, and
 * turns every selection and slider move into calls on an EffectCallback. It keeps three maps
 * shared with the child lists: saved intensities by node id, current selections by category key,
 * and the set of active composer nodes. currentType names which node or the filter the slider
 * drives; each child selection sets it and then applies that item's value. Defaults come from
 * preferences in the constructor, so the maps are filled before any child reads them. Node changes
 * go out as a relabelled node set plus the single changed node; filter changes go out as a file
 * plus an intensity.
 */
package com.bytedance.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.bytedance.EffectType;
import com.bytedance.FilterSource;
import com.bytedance.adapter.FragmentVPAdapter;
import com.bytedance.adapter.OnPageChangeListenerAdapter;
import com.bytedance.beauty.BeautyProvider;
import com.bytedance.model.ButtonItem;
import com.bytedance.model.ComposerNode;
import com.bytedance.model.EmptyNode;
import com.bytedance.model.FilterItem;
import com.bytedance.provider.OptionsContract;
import com.bytedance.provider.ScaleContract;
import com.ccvideo.R;
import com.google.android.material.tabs.TabLayout;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.view.NoSlideViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EffectFragment extends BaseFeatureFragment<ScaleContract.ScaleProvider, EffectFragment.EffectCallback>
        implements View.OnClickListener, OptionsContract.OptionsCallback, MakeupOptionFragment.MakeupOptionListener {

    /**
     * Receiver for effect changes; each notify method below skips the call when no callback is
     * set.
     */
    public interface EffectCallback {
        void onIntensityChanged(float intensity);

        void onNodeChanged(ComposerNode node);

        void onFileChanged(File file);

        void onShaderPathsChanged(String[] paths);

        void onFilterFileChanged(File file);
    }

    private PreferenceStore settings;
    private SeekBar seekBar;
    private TabLayout tabLayout;
    private TextView titleText;
    private NoSlideViewPager viewPager;
    private AppCompatTextView percentText;

    private List<Fragment> fragments;
    private BeautyFaceFragment shapeFragment;
    private FilterFragment filterFragment;
    private BeautyFaceFragment faceFragment;
    private TabStickerFragment stickerFragment;

    private FilterSource effectData;
    private ButtonItem faceItem;
    private ButtonItem reshapeItem;
    private FilterItem filterItem;
    /**
     * Tab position as reported by TabLayout; it is compared with the tab index fields, which match
     * the order fragments are added in initFragments.
     */
    private int selectedTab;
    /**
     * Absolute path of the chosen filter file, or empty when the filter has no path.
     */
    private String filterPath;

    //美颜
    private int faceTab = 0;
    //美型
    private int shapeTab = 1;
    //滤镜
    private int filterTab = 2;
    //贴纸
    private int stickerTab = 3;
    //---------------------------美颜--------------------------------
    //当前调节的类型：65536 美颜，131072 美型，327680 滤镜，其余为节点id
    private int currentType = 65536;
    //map中包含有用到美颜功能的value值
    private SparseArray<Float> intensities = new SparseArray<Float>();
    /**
     * Shared with both beauty lists and the filter list. Keys 65536 and 131072 hold the selected
     * node id of that category, 327680 holds the filter position, and onOptionSelected stores
     * positions under whatever currentType is.
     */
    private SparseIntArray indexes = new SparseIntArray();
    /**
     * Active composer nodes by node id; updateNodes sends labels for every entry, so removing an
     * entry here drops that effect from the set.
     */
    private SparseArray<ComposerNode> nodes = new SparseArray<ComposerNode>();
    private EmptyNode nodeCache = new EmptyNode();
    /**
     * Row 1 because row 0 of both beauty lists is the reset item, as built in applyFaceDefaults
     * and applyReshapeDefaults.
     */
    private int faceIndex = 1;
    private int shapeIndex = 1;
    private int stickerIndex = -1;
    /**
     * Restored from the saved filter position, so the filter list reopens on the last choice; 0
     * means no filter.
     */
    private int filterIndex;


    public EffectFragment() {
        // The presenter is attached in the constructor rather than on view creation because
        // onOptionSelected and updateNodes use it.
        attachPresenter(new BeautyProvider());
        settings = PreferenceStore.getInstance(YZBApplication.getInstance());
        filterIndex = settings.getInt("byte_dance_filter_position", 0);
        initDefaults();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        seekBar = view.findViewById(R.id.pb_effect);
        tabLayout = view.findViewById(R.id.tl_identify);
        titleText = view.findViewById(R.id.tv_title_identify);
        viewPager = view.findViewById(R.id.vp_identify);
        // Progress 0..100 maps to intensity 0..1, e.g. 45 becomes 0.45; only user moves are
        // applied, since dispatchProgress itself calls setProgress and would otherwise re-enter.
        viewPager.setSlide(true);
        percentText = view.findViewById(R.id.effect_percent);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    applyIntensity(progress / 100.0f);
                    percentText.setText(progress + "%");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Re-selecting the remembered item in the child runs the parent's selection
                // handler again, which resets currentType to that item's node so the slider drives
                // the visible tab; e.g. face tab with smooth at 0.7 shows 70%.
                selectedTab = tab.getPosition();

                if (selectedTab == faceTab) {
                    if (faceFragment != null && faceItem != null) {
                        faceFragment.onItemSelected(faceItem, faceIndex);
                    }
                    percentText.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    if (faceItem != null) {
                        int percent = (int) (faceItem.node.value * 100);
                        percentText.setText(percent + "%");
                        seekBar.setProgress(percent);
                    } else {
                        percentText.setText("0%");
                        seekBar.setProgress(0);
                    }
                } else if (selectedTab == shapeTab) {
                    if (shapeFragment != null && reshapeItem != null) {
                        shapeFragment.onItemSelected(reshapeItem, shapeIndex);
                    }
                    percentText.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    if (reshapeItem != null) {
                        int percent = (int) (reshapeItem.node.value * 100);
                        percentText.setText(percent + "%");
                        seekBar.setProgress(percent);
                    } else {
                        percentText.setText("0%");
                        seekBar.setProgress(0);
                    }
                } else if (selectedTab == filterTab) {
                    if (filterFragment != null && filterItem != null) {
                        filterFragment.onFilterSelected2(filterItem, filterIndex);
                    }
                    // With no filter chosen the slider is hidden, since position 0 has no strength
                    // to adjust.
                    if (filterItem != null) {
                        int progress = (int) (filterItem.value * 100);
                        percentText.setText(progress + "%");
                        seekBar.setProgress(progress);
                        percentText.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                    } else {
                        percentText.setVisibility(View.INVISIBLE);
                        seekBar.setVisibility(View.INVISIBLE);
                    }
                } else if (selectedTab == stickerTab) {
                    // currentType is left as it was, so the hidden slider keeps pointing at the
                    // last node.
                    seekBar.setVisibility(View.INVISIBLE);
                    percentText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        initFragments();
    }

    private void initFragments() {
        // fragments and titles are filled in step, and the add order fixes the tab positions 0 to
        // 3 that the tab index fields assume.
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        //------------------------------美颜功能--------------------------------------
        faceFragment = (BeautyFaceFragment) new BeautyFaceFragment()
                .setType(65536)
                .setIntensities(intensities)
                .setIndexes(indexes)
                .setEffectType(getEffectType())
                .setEffectData(effectData)
                .setCallback((item, position) -> onFaceSelected(item, position));

        // Runs once the face list is bound, when its selected item can be read.
        faceFragment.setOnCreateViewCompleteListener(() -> {
            syncFaceState();
        });

        fragments.add(faceFragment);
        titles.add(getString(R.string.tab_face_beautification));

        //------------------------------美型功能---------------------------------------
        shapeFragment = (BeautyFaceFragment) new BeautyFaceFragment()
                .setType(131072)
                .setIntensities(intensities)
                .setIndexes(indexes)
                .setEffectType(getEffectType())
                .setEffectData(effectData)
                .setCallback((item, position) -> onReshapeSelected(item, position));

        // Only records the reshape item; unlike the face sync it does not re-select it.
        shapeFragment.setOnCreateViewCompleteListener(() -> {
            syncReshapeState();
        });

        fragments.add(shapeFragment);
        titles.add(getString(R.string.tab_face_beauty_reshape));

        //----------------------------滤镜-----------------------------------------------
        filterFragment = (FilterFragment) new FilterFragment()
                .setFilterValues(indexes)
                .setFilterSource(effectData)
                .setCallback((effectFilter, position) -> onFilterSelected(effectFilter, position));

        // Runs when the filter list reports it is ready, to pick up its selected filter.
        filterFragment.setBeautyFaceCallback(() -> {
            syncFilterState();
        });

        fragments.add(filterFragment);
        titles.add(getString(R.string.tab_filter));


        //--------------------------------贴纸------------------------------------
        stickerFragment = (TabStickerFragment) new TabStickerFragment()
                .setCallback(effectData)
                .setCategory(256)
                .setCallback((arStickerCartoon, position) -> onStickerSelected(arStickerCartoon, position));

        fragments.add(stickerFragment);
        titles.add("贴纸");

        //------------------------绑定FragmentVPAdapterViewPager---------------------------------------------
        FragmentVPAdapter FragmentVPAdapter = new FragmentVPAdapter(getChildFragmentManager(), fragments, titles);
        // Passed a snapshot of effectData as it is now, so setEffectData must be called before the
        // view is created to reach the children.
        viewPager.setAdapter(FragmentVPAdapter);
        // A limit equal to the page count keeps all four child fragments alive, so refresh calls
        // to any tab find a created list.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {

            }
        });
        //ViewPager页面与Tab分类同步
        tabLayout.setupWithViewPager(viewPager);
    }


    //------------------------------美颜功能--------------------------------------
    private void onFaceSelected(ButtonItem item, int index) {


        // Handles a face-list tap: remembers row and item, points currentType at the node and
        // records it under key 65536.
        percentText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);

        faceIndex = index;
        faceItem = item;

        int type = item.node.nodeId;
        currentType = type;
        indexes.put(65536, type);

        // Node id -1 is the reset row; it rebuilds the list and restores defaults instead of
        // applying a value.
        if (type == -1) {
            applyFaceDefaults();
        } else {
            // A node is added to the active set only on first use; later taps just re-apply its
            // value. E.g. whiten 66048 is already seeded by initDefaults, so only
            // applyIntensity(0.33) runs and the slider shows 33%.
            if (nodes.get(type) == null) {
                nodes.put(type, item.node);
                updateNodes();
            }

            float value = item.node.value;
            applyIntensity(value);
            percentText.setText((int) (value * 100) + "%");
        }
    }

    /**
     * Reads the adapter's selection, shows its value, then re-selects row 1 so the parent handler
     * sets currentType and sends the node.
     */
    private void syncFaceState() {
        faceItem = faceFragment.getSelectedItem();
        if (faceItem != null) {
            Log.e("是否为空", " --- faceFragment --- 不为空");
        }
        if (faceItem != null) {
            int progress = (int) (faceItem.node.value * 100);
            seekBar.setProgress(progress);
            percentText.setText(progress + "%");
        }
        faceIndex = 1;
        faceFragment.onItemSelected(faceItem, faceIndex);
    }

    /**
     * Same flow as onFaceSelected, recording the selection under key 131072 and resetting through
     * applyReshapeDefaults.
     */
    private void onReshapeSelected(ButtonItem item, int index) {
        percentText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);

        shapeIndex = index;
        reshapeItem = item;

        int type = item.node.nodeId;
        currentType = type;

        indexes.put(131072, type);

        if (type == -1) {
            applyReshapeDefaults();
        } else {
            if (nodes.get(type) == null) {
                nodes.put(type, item.node);
                updateNodes();
            }

            float value = item.node.value;
            applyIntensity(value);
            percentText.setText((int) (value * 100) + "%");
        }
    }

    private void syncReshapeState() {
        reshapeItem = shapeFragment.getSelectedItem();
        if (reshapeItem != null) {
            Log.e("是否为空", " --- shapeFragment  --- 不为空");
        }
    }

    /**
     * Saves the position first, so the constructor restores it on the next open. Position 0 clears
     * the current filter, hides the slider and resets the list's selection to none.
     */
    private void onFilterSelected(FilterItem filter, int position) {

        settings.putInt("byte_dance_filter_position", position);

        File file = null;

        if (position == 0) {
            filterItem = null;
            percentText.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            if (filterFragment != null) {
                filterFragment.reloadFilters();
                filterFragment.updateItemAt(-1);
                filterFragment.notifyAdapterChanged();
            }

        } else {
            filterItem = filter;
            percentText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        }

        // currentType 327680 routes the slider to notifyIntensity instead of the node map.
        filterIndex = position;
        currentType = 327680;
        indexes.put(327680, position);

        // filter and its path must be non-null here; an empty path yields a null file and an empty
        // filterPath.
        if (!filter.path.equals("")) {
            file = new File(filter.path);
        }

        filterPath = file == null ? "" : file.getAbsolutePath();

        // notifyFilterPath turns the empty path into a null file, which the callback gets when the
        // filter is cleared.
        notifyFilterPath(filterPath);
        applyIntensity(filter.value);
        percentText.setText((int) (filter.value * 100) + "%");
    }

    private void syncFilterState() {
        filterItem = filterFragment.getSelectedFilter();
        if (filterItem != null) {
            Log.e("是否为空", " --- filterFragment  --- 不为空");
        }
    }

    /**
     * Position 0 clears the sticker selection and stores -1 as the saved position; every tap,
     * including 0, forwards the file to onFilterFileChanged.
     */
    private void onStickerSelected(File sticker, int position) {

        if (position == 0) {
            if (stickerFragment != null) {
                stickerFragment.selectItem(-1);
                settings.putInt("byte_dance_sticker_position", -1);
                stickerFragment.reloadPager();
            }
        }

        if (getCallback() != null) {
            getCallback().onFilterFileChanged(sticker);
        }
    }

    public EffectFragment setEffectData(FilterSource effectData) {
        this.effectData = effectData;
        return this;
    }

    /**
     * dispatch true also writes the value into the visible tab's item, refreshes that row and
     * moves the slider. The item updated follows selectedTab, while the stored intensity and node
     * follow currentType.
     */
    private void dispatchProgress(float intensity, boolean dispatch) {

        Log.e("美颜滑动杆", "dispatchProgress: " + intensity);

        // Negative types such as the -1 reset id have no node or filter to drive, so nothing is
        // stored.
        if (currentType < 0) {
            return;
        }

        if (dispatch) {
            // filterIndex 0 is the no-filter row, whose value is not changed.
            if (selectedTab == filterTab && filterItem != null && filterIndex != 0) {
                filterItem.value = intensity;
                filterFragment.refreshItemAt(filterIndex);
            } else if (selectedTab == faceTab && faceItem != null) {
                faceItem.node.value = intensity;
                faceFragment.refreshItem(faceIndex);
            } else if (selectedTab == shapeTab && reshapeItem != null) {
                reshapeItem.node.value = intensity;
                shapeFragment.refreshItem(shapeIndex);
            }

            if (seekBar != null) {
                seekBar.setProgress((int) (intensity * 100));
                Log.e("美颜滑动杆", "mSeekBar != null: " + intensity);

            }
        }

        // The intensity is saved even when the node lookup below fails.
        intensities.put(currentType, intensity);
        if (currentType == 327680) {
            notifyIntensity(intensity);
        } else {
            // 更新ComposeNode
            ComposerNode node = nodes.get(currentType);
            // A node missing from the map is logged and nothing is sent; nodes must be put in the
            // map before their intensity is applied.
            if (node == null) {
                Log.e("美颜滑动杆", "composer node must be added in mComposerNodeMap before, node not found: "
                        + currentType + ", map: " + nodes.toString());

                return;
            }

            node.value = intensity;
            notifyNode(node);
        }
    }

    /**
     * The only route into dispatchProgress in this class, and it always passes dispatch true.
     */
    private void applyIntensity(float percentage) {
        dispatchProgress(percentage, true);
    }

    /**
     * Uses currentType as the key. Node id -1 removes that type's node, intensity and index and
     * resets the slider; otherwise the node is stored and given its saved intensity, or the
     * presenter's default scale when none is saved.
     */
    @Override
    public void onOptionSelected(ComposerNode node, int position) {
        int type = currentType;
        indexes.put(type, position);

        if (node.nodeId == -1) {
            nodes.remove(type);
            intensities.remove(type);
            indexes.delete(type);
            seekBar.setProgress(0);
            updateNodes();
            return;
        }

        nodes.put(type, node);
        updateNodes();

        float value = intensities.get(type, presenter.getScale(type));
        applyIntensity(value);
    }

    /**
     * The presenter turns the whole node map into labels, so the callback receives the full active
     * set after each change, not just the delta.
     */
    private void updateNodes() {
        String[] paths = presenter.getLabels(nodes);

        notifyShaderPaths(paths);
    }

    private void notifyShaderPaths(String[] labels) {

        if (getCallback() == null) {
            return;
        }

        getCallback().onShaderPathsChanged(labels);
    }

    private void notifyNode(ComposerNode node) {

        if (getCallback() == null) {
            return;
        }

        getCallback().onNodeChanged(node);
    }

    /**
     * An empty or null path becomes a null file for the callback.
     */
    private void notifyFilterPath(String path) {

        if (getCallback() == null) {
            return;
        }

        getCallback()
                .onFileChanged(TextUtils.isEmpty(path) ? null : new File(path));
    }

    private void notifyIntensity(float intensity) {

        if (getCallback() == null) {
            return;
        }

        getCallback().onIntensityChanged(intensity);
    }


    //------------------------------------------------------
    public EffectType getEffectType() {

        // Falls back to CAMERA when there are no arguments or "effect_type" is not an EffectType.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return EffectType.CAMERA;
        }
        Serializable type = bundle.getSerializable("effect_type");
        if (!(type instanceof EffectType)) {
            return EffectType.CAMERA;
        }

        return (EffectType) type;
    }

    /**
     * Seeds the maps from preferences with fallbacks, e.g. smooth 0.7 and whiten 0.33. Preselects
     * smooth for the face key and overall for the reshape key, and puts all five nodes in the
     * active set so they exist before any slider move.
     */
    private void initDefaults() {
        //美颜
        float smooth = settings.getFloat("byte_dance_smooth_value", 0.7f);
        intensities.put(65792, smooth);

        float whiten = settings.getFloat("byte_dance_whiten_value", 0.33f);
        intensities.put(66048, whiten);

        float sharpen = settings.getFloat("byte_dance_sharpen_value", 0.45f);
        intensities.put(66304, sharpen);

        //美型
        float shape = settings.getFloat("byte_dance_cheek_reshape_value", 0.45f);
        intensities.put(131328, shape);

        float eye = settings.getFloat("byte_dance_eye_reshape_value", 0.45f);
        intensities.put(131584, eye);

        indexes.put(65536, 65792);
        indexes.put(131072, 131328);

        nodes.put(65792, new ComposerNode(65792, "beauty_Android_live", "smooth", smooth));
        nodes.put(66048, new ComposerNode(66048, "beauty_Android_live", "whiten", whiten));
        nodes.put(66304, new ComposerNode(66304, "beauty_Android_live", "sharp", sharpen));

        nodes.put(131328, new ComposerNode(131328, "reshape_live", "Internal_Deform_Overall", shape));
        nodes.put(131584, new ComposerNode(131584, "reshape_live", "Internal_Deform_Eye", eye));
    }

    /**
     * Rebuilds the reshape list with reset at row 0 and selects row 1; re-selecting that item goes
     * back through onReshapeSelected with a real node id, so currentType becomes 131328 and 0.45
     * is applied. Without a context or fragment nothing is reset.
     */
    private void applyReshapeDefaults() {

        if (getContext() == null || shapeFragment == null) {
            return;
        }

        List<ButtonItem> items = new ArrayList<>(3);
        items.add(new ButtonItem(R.drawable.icon_beauty_reset, getContext().getString(R.string.setting_reset), new ComposerNode(-1)));
        items.add(new ButtonItem(R.drawable.ic_byte_over_all, getContext().getString(R.string.beauty_reshape_face_overall), new ComposerNode(131328, "reshape_live", "Internal_Deform_Overall", 0.45f)));
        items.add(new ButtonItem(R.drawable.ic_byte_eye, getContext().getString(R.string.beauty_reshape_eye), new ComposerNode(131584, "reshape_live", "Internal_Deform_Eye", 0.45f)));

        shapeFragment.updateItems(items, 1);
        reshapeItem = shapeFragment.getSelectedItem();
        ButtonItem item = reshapeItem;
        if (reshapeItem != null) {
            int progress = (int) (reshapeItem.node.value * 100);
            seekBar.setProgress(progress);
            percentText.setText(progress + "%");

            int position = 1;
            shapeIndex = position;
            shapeFragment.onItemSelected(this.reshapeItem, position);
        }

        // Replaces both reshape nodes with fresh 0.45 objects, then republishes labels and sends
        // each node. These values are not written back to preferences.
        shapeIndex = 1;
        intensities.put(131328, 0.45f);
        intensities.put(131584, 0.45f);
        ComposerNode nodeRs = new ComposerNode(131328, "reshape_live", "Internal_Deform_Overall", 0.45f);
        nodes.put(131328, nodeRs);
        ComposerNode node = new ComposerNode(131584, "reshape_live", "Internal_Deform_Eye", 0.45f);
        nodes.put(131584, node);

        updateNodes();
        notifyNode(nodeRs);
        notifyNode(node);
    }

    /**
     * Same reset as applyReshapeDefaults for the three face nodes, whose row 1 is smooth, so
     * currentType becomes 65792.
     */
    private void applyFaceDefaults() {

        if (getContext() == null || faceFragment == null) {
            return;
        }

        List<ButtonItem> items = new ArrayList<>(4);
        items.add(new ButtonItem(R.drawable.icon_beauty_reset, getContext().getString(R.string.setting_reset), new ComposerNode(-1)));
        items.add(new ButtonItem(R.drawable.ic_byte_smooth, getContext().getString(R.string.beauty_face_smooth), new ComposerNode(65792, "beauty_Android_live", "smooth", 0.7f)));
        items.add(new ButtonItem(R.drawable.ic_byte_whiten, getContext().getString(R.string.beauty_face_whiten), new ComposerNode(66048, "beauty_Android_live", "whiten", 0.33f)));
        items.add(new ButtonItem(R.drawable.ic_byte_reshapen, getContext().getString(R.string.beauty_face_sharpen), new ComposerNode(66304, "beauty_Android_live", "sharp", 0.45f)));

        faceFragment.updateItems(items, 1);
        faceItem = faceFragment.getSelectedItem();
        ButtonItem item = faceItem;
        if (faceItem != null) {
            int progress = (int) (faceItem.node.value * 100);
            seekBar.setProgress(progress);
            percentText.setText(progress + "%");

            int position = 1;
            faceIndex = position;
            faceFragment.onItemSelected(faceItem, position);
        }

        // Overwrites intensities and nodes with the built-in face values (0.70, 0.33, 0.45) and
        // sends the label set and each node.
        faceIndex = 1;
        intensities.put(65792, 0.70f);
        intensities.put(66048, 0.33f);
        intensities.put(66304, 0.45f);
        ComposerNode beauty = new ComposerNode(65792, "beauty_Android_live", "smooth", 0.7f);
        nodes.put(65792, beauty);
        ComposerNode nodeWhiten = new ComposerNode(66048, "beauty_Android_live", "whiten", 0.33f);
        nodes.put(66048, nodeWhiten);
        ComposerNode nodeSharp = new ComposerNode(66304, "beauty_Android_live", "sharp", 0.45f);
        nodes.put(66304, nodeSharp);

        updateNodes();
        notifyNode(beauty);
        notifyNode(nodeWhiten);
        notifyNode(nodeSharp);
    }

    @Override
    public void onClick(View v) {

    }
}
