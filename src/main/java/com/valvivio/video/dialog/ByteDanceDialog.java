/*
 * Dialog fragment that hosts a beauty-effects panel and forwards each change the panel reports to
 * a beauty filter. The panel fragment is built once, given its arguments and a callback, and added
 * to the dialog's container through the child fragment manager. Each callback queues its work onto
 * the GL thread of the supplied surface view with queueEvent, so filter state changes on the
 * thread that renders with it. setBeautyProcessor has to be called before effects are chosen,
 * since changes arriving earlier are dropped.
 */
package com.valvivio.video.dialog;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.EffectType;
import com.bytedance.FilterSource;
import com.bytedance.fragment.EffectFragment;
import com.bytedance.model.ComposerNode;
import com.ccvideo.R;
import com.valvivio.video.live.st.beauty.ByteDanceFilter;

import java.io.File;

public class ByteDanceDialog extends DialogFragment{
    /**
     * Cached panel, so obtainEffectFragment returns the same instance and builds its callback only
     * once.
     */
    protected EffectFragment effectFragment;

    /**
     * Inflated once and reused if onCreateView runs again on this dialog instance.
     */
    private View rootView;
    /**
     * Handed to the panel through setEffectData when the panel is built.
     */
    private FilterSource effectConfig;
    private GLSurfaceView glSurfaceView;
    private ByteDanceFilter beautyProcessor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reusing rootView keeps the same container that the child fragment was added to.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_byte_dance,container,false);


        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.board_enter,R.anim.board_exit);
        // Looking the panel up by tag first avoids adding a second copy when the child fragment
        // manager already holds one.
        Fragment effectFragment = fm.findFragmentByTag("effect");
        if (effectFragment == null) {
            effectFragment = obtainEffectFragment();
            // commitNow applies the transaction synchronously, so the panel is attached and shown
            // before the view is returned.
            ft.add(R.id.byte_dance_container,effectFragment,"effect").show(effectFragment).commitNow();
        } else {
            ft.show(effectFragment).commitNow();
        }
        return rootView;
    }

    /**
     * The view whose GL thread drives beautyProcessor, and the processor. Until they are set,
     * effect changes are dropped.
     */
    public ByteDanceDialog setBeautyProcessor(GLSurfaceView glSurfaceView, ByteDanceFilter beautyProcessor) {
        this.glSurfaceView = glSurfaceView;
        this.beautyProcessor = beautyProcessor;
        return this;
    }

    private EffectFragment createEffectFragment() {
        EffectFragment fragment = new EffectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("body", false);
        bundle.putSerializable("effect_type", EffectType.CAMERA);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment obtainEffectFragment() {
        if (effectFragment != null) {
            return effectFragment;
        }

        EffectFragment fragment = createEffectFragment();
        EffectFragment.EffectCallback callback = new EffectFragment.EffectCallback() {

            @Override
            public void onShaderPathsChanged(final String[] paths) {
                // This runs on the panel's thread. The work is queued onto the GL thread, where
                // applyShaderPaths replaces the filter's whole composer node list.
                if (glSurfaceView != null) {
                    glSurfaceView.queueEvent(() -> applyShaderPaths(paths));
                }
            }

            // Sets all nodes at once, then logs the paths separated by spaces. For example, paths
            // a and b log "nodes =a b ".
            private void applyShaderPaths(String[] paths) {
                beautyProcessor.setComposerNodes(paths);
                StringBuilder nodes = new StringBuilder();
                for (String path : paths) {
                    nodes.append(path).append(" ");
                }
                Log.e("byte_dance", "nodes =" + nodes.toString());
            }

            @Override
            public void onNodeChanged(final ComposerNode composerNode) {
                if (glSurfaceView != null) {
                    // Unlike a change of paths, this updates one node in place rather than
                    // replacing the node list.
                    glSurfaceView.queueEvent(() -> applyNode(composerNode));
                }
            }

            private void applyNode(ComposerNode composerNode) {
                Log.e("byte_dance", "updateComposeNodeIntensity node=" + composerNode.nodeName + " key =" + composerNode.key);
                beautyProcessor.applyComposerNode(composerNode, true);
            }

            @Override
            public void onFileChanged(final File file) {
                if (glSurfaceView != null) {
                    // A null file is passed on to the filter as an empty path.
                    glSurfaceView.queueEvent(() -> applyFilter(file));
                }
            }

            private void applyFilter(File file) {
                beautyProcessor.setFilter(file != null ? file.getAbsolutePath() : "");
            }

            @Override
            public void onIntensityChanged(final float intensity) {
                if (glSurfaceView != null) {
                    // The intensity is forwarded unchanged. Its range is whatever the panel
                    // produces.
                    glSurfaceView.queueEvent(() -> applyIntensity(intensity));
                }
            }

            private void applyIntensity(float itensity) {
                beautyProcessor.setFilterIntensity(itensity);
            }

            @Override
            public void onFilterFileChanged(final File filterFile) {
                // Logs the sticker path, or that it is null, before queuing the change.
                if (filterFile != null) {
                    Log.e("byte_dance", "贴纸路径：" + filterFile.getAbsolutePath());
                } else {
                    Log.e("byte_dance", "贴纸路径：null ----");
                }
                if (glSurfaceView != null) {
                    glSurfaceView.queueEvent(() -> applySticker(filterFile));
                }
            }

            // Same null handling as applyFilter: a null file becomes an empty sticker path.
            private void applySticker(File filterFile) {
                beautyProcessor.setSticker(filterFile != null ? filterFile.getAbsolutePath() : "");
            }
        };

        // The callback is attached before the fragment is cached and returned, so the panel can
        // report changes as soon as it is shown.
        fragment.setEffectData(effectConfig).setCallback(callback);
        effectFragment = fragment;
        return fragment;
    }

}
