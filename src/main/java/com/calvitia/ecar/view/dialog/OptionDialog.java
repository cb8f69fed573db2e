/*
 * Shows a bottom dialog for one Testing.Item: a three-column grid of its options and, when a
 * picture list is given, a three-column grid of pictures. The options are deep-copied through Java
 * serialization, so edits in the grid change item only when confirm writes them back. Picture taps
 * and deletions are forwarded to an OnClickBtn listener, together with the dialog itself. The
 * picture list gets one extra PicEntity appended before display. onCreate sets up the window, then
 * the views, then the confirm listener.
 */
package com.calvitia.ecar.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OptionDialogAdapter;
import com.calvitia.ecar.adapter.OptionPicAdapter;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.Testing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OptionDialog extends Dialog implements View.OnClickListener {

    /**
     * Inflated in the constructor with no parent, so views can be found before onCreate; onCreate
     * then installs it as the content.
     */
    private final View view;
    private OnClickBtn listener;

    private Testing.Item item;

    private OptionDialogAdapter adapter;
    private OptionPicAdapter picAdapter;
    /**
     * The caller's list, not a copy: setPic and refreshData append to it, and deletions remove
     * from it.
     */
    private ArrayList<PicEntity> picList;

    public OptionDialog(@NonNull Context context, Testing.Item item, ArrayList<PicEntity> picList) {
        super(context, R.style.bottomDialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_option, null, false);
        this.item = item;
        this.picList = picList;

    }

    /**
     * Without a picture list, the picture grid is never set up.
     */
    public OptionDialog(@NonNull Context context, Testing.Item item) {
        super(context, R.style.bottomDialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_option, null, false);
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setConfig();
        initView();
        initListener();
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.scase);

        RecyclerView ry_option = (RecyclerView) view.findViewById(R.id.ry_option);
        ry_option.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(ry_option);

        // The picture grid is configured only when a list was passed in.
        if (picList != null) {
            RecyclerView ry_pic = (RecyclerView) view.findViewById(R.id.ry_pic);
            ry_pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
            setPic(ry_pic);
        }

    }

    private void setPic(RecyclerView ry_pic) {
        // An empty PicEntity is appended to the caller's list as the last grid cell.
        picList.add(new PicEntity());
        picAdapter = new OptionPicAdapter(picList);
        picAdapter.bindToRecyclerView(ry_pic);

        // Runs after layout so the first child has a measured height. Integer division means nine
        // or more entries, counting the appended one, trigger the cap: 10 entries give 10 / 3 = 3,
        // so the grid becomes three rows tall, while 8 give 2 and the grid keeps its natural
        // height.
        ry_pic.post(() -> {
            if (picList.size() / 3 >= 3) {
                int height = ry_pic.getChildAt(0).getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = ry_pic.getLayoutParams();
                layoutParams.height = height * 3;
                ry_pic.setLayoutParams(layoutParams);
            }
        });

        ry_pic.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_pic: {
                        PicEntity picEntity = (PicEntity) adapter.getData().get(position);
                        // A cell with no task file asks the listener to take a picture; a cell
                        // with one asks it to show that picture at the position.
                        if (picEntity.getTaskFile() == null) {
                            if (listener != null) {
                                listener.clickShotPic(item, OptionDialog.this);
                            }
                        } else {
                            if (listener != null) {
                                listener.clickCheckPic(item, position, OptionDialog.this);
                            }
                        }
                        break;
                    }
                    case R.id.iv_delete: {
                        // The listener is told before the entry is removed, so it still sees the
                        // original position.
                        if (listener != null) {
                            listener.deletePic(item, position, OptionDialog.this);
                        }
                        picList.remove(position);
                        picAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

    }

    private void setAdapter(RecyclerView ry_option) {

        //deep copy.
        List optionList = (List) copy(item.getOptions());

        adapter = new OptionDialogAdapter(optionList);
        adapter.bindToRecyclerView(ry_option);
    }

    /**
     * Round-trips the object through an in-memory ObjectOutputStream and ObjectInputStream to get
     * an independent copy. Every object in the graph must be Serializable, or writeObject throws
     * an IOException. On IOException or ClassNotFoundException the trace is printed and null is
     * returned.
     */
    public static Object copy(Object old) {
        Object obj = null;

        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);

            oos.writeObject(old);

            ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);

            obj = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return obj;
    }

    private void initListener() {
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    private void setConfig() {
        Window window = getWindow();
        // Gravity and the width and height below must be applied after setContentView in onCreate
        // for the window to take them.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    // The item's option list is emptied and refilled with the grid's list in
                    // place, so holders of that list see the edits. This happens only when a
                    // listener is set.
                    item.getOptions().clear();
                    item.getOptions().addAll(adapter.getData());
                    listener.clickConfirm(item, this);
                }
                // Confirm always closes the dialog, with or without a listener.
                dismiss();
                break;

        }

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public OptionDialog setListener(OnClickBtn listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Swaps in a new picture list and appends a fresh empty PicEntity to it, as setPic does;
     * picAdapter must already exist, which is the case only when a list was given at construction.
     */
    public void refreshData(Testing.Item item, ArrayList<PicEntity> picList) {
        this.picList = (picList);
        picList.add(new PicEntity());
        picAdapter.setNewData(picList);
    }

    public interface OnClickBtn {

        void clickConfirm(Testing.Item item, OptionDialog dialog);

        void clickShotPic(Testing.Item item, OptionDialog dialog);

        void clickCheckPic(Testing.Item item, int position, OptionDialog dialog);

        void deletePic(Testing.Item item, int position, OptionDialog dialog);

    }


}
