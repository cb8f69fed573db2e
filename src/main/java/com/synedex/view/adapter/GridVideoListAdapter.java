/*
 * Fills grid cells from a list of maps: each cell shows a video thumbnail or a fixed image, an
 * upload-state label and, in edit mode, a selection checkbox. getView inflates or reuses a cell,
 * sets its frame height to a third of the screen width, then bindView fills it. bindView first
 * sets the upload label and the edit overlay, then handles each from-key/to-id pair, through the
 * ViewBinder when one accepts it, otherwise by its own TextView and ImageView rules. Selection is
 * a list of row positions changed by the checkbox listener and the bulk methods; setEdit and the
 * bulk methods call notifyDataSetChanged to rebind visible cells.
 */
package com.synedex.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.synedex.utils.FileUtils;
import com.synedex.utils.ImageUtils;
import com.synedex.utils.StringUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridVideoListAdapter extends SimpleAdapter {

    /**
     * Same list handed to the superclass; bindView reads rows from it directly, so its rows line
     * up with the positions the superclass counts.
     */
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;
    private boolean isEdit = false;
    /**
     * Replaced in the constructor by the display width, from which each cell's frame height is
     * derived.
     */
    private int screenWidth = 320;
    public GridVideoListAdapter(Context context,
                                List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                                BitmapUtils bitmapUtils) {
        super(context, data, resource, from, to);
        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.bitmapUtils = bitmapUtils;
        this.selData = new ArrayList<Integer>();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Read once, so cells keep the height computed from the width at construction time.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {
        View v;
        if (convertView == null) {
            v = mInflater.inflate(resource, parent, false);

            // Only freshly inflated cells get these params, since reused views already carry them;
            // for example, a 1080 px wide display gives frames 360 px tall.
            View fm = v.findViewById(R.id.fl_video);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, screenWidth / 3);
            fm.setLayoutParams(lp);
        } else {
            v = convertView;
        }

        bindView(position, v);

        return v;
    }

    @SuppressWarnings("unchecked")
    private void bindView(int position, View view) {
        // The raw Map type lets get and the casts below work on the wildcard-typed row; a null row
        // leaves the cell with whatever it showed before.
        final Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }

        final TextView image_uploadstate = (TextView) view
                .findViewById(R.id.video_uploadstate);
        Object temp = dataSet.get("uploadstate");
        // The value is parsed from its string form, so both an Integer 1 and the text "1" work; a
        // non-numeric value throws NumberFormatException out of getView.
        Integer uploadstate = temp == null ? null : Integer.parseInt(dataSet.get("uploadstate")
                .toString());
        if (uploadstate == null) {
            image_uploadstate.setVisibility(View.INVISIBLE);
        } else {
            image_uploadstate.setVisibility(View.VISIBLE);
            // -1, 0 and 1 each get their own label text with black, red and green text; any other
            // value leaves the label visible with the text and color it already had.
            switch (uploadstate) {
                case -1: {
                    image_uploadstate.setText("(未拍摄)");
                    image_uploadstate.setTextColor(Color.BLACK);
                    break;
                }
                case 0: {
                    image_uploadstate.setText("(未上传)");
                    image_uploadstate.setTextColor(Color.RED);
                    break;
                }
                case 1: {
                    image_uploadstate.setText("(已上传)");
                    image_uploadstate.setTextColor(Color.GREEN);
                    break;
                }
            }
        }

        if (isEdit) {
            View v1 = view.findViewById(R.id.edit_viewbk);
            View v2 = view.findViewById(R.id.edit_image_check);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            // The tag is set before setChecked, so on a reused cell the listener already attached
            // fires for this position; because the checked state equals membership in selData, its
            // add or remove then changes nothing.
            v2.setTag(position);
            ((CheckBox) v2).setChecked(this.selData.contains(position));
            ((CheckBox) v2).setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            view.findViewById(R.id.edit_viewbk).setVisibility(View.GONE);
            view.findViewById(R.id.edit_image_check).setVisibility(View.GONE);
        }

        final ViewBinder binder = getViewBinder();
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = to.length;

        // from[i] is read for every to[i], so from must be at least as long as to.
        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                String text = data == null ? "" : data.toString();
                if (text == null) {
                    text = "";
                }

                boolean bound = false;
                if (binder != null) {
                    // A binder that returns true takes over the view and the default handling
                    // below is skipped.
                    bound = binder.setViewValue(v, data, text);

                }

                if (!bound) {
                    if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        ImageView imageview = (ImageView) v;
                        // This sets the whole cell's background, not the ImageView's; resetting it
                        // first clears a red marker left on a reused cell, and later branches set
                        // red again when needed.
                        view.setBackgroundResource(R.color.transparent);
                        // An Integer is taken as a drawable resource id, and such cells show
                        // neither the play icon nor the bottom bar.
                        if (data instanceof Integer) {
                            setViewImage((ImageView) v, (Integer) data);
                            view.findViewById(R.id.video_play)
                                    .setVisibility(View.GONE);
                            view.findViewById(R.id.video_item_bottom)
                                    .setVisibility(View.GONE);
                        } else if (data instanceof String) {
                            view.findViewById(R.id.video_item_bottom)
                                    .setVisibility(View.VISIBLE);

                            try {
                                // Called inside binding, so the cell is filled only after the
                                // thumbnail call returns.
                                Bitmap bitmap = ImageUtils.getVideoThumbImage(data.toString(), 320, 200);

                                if (bitmap != null) {
                                    imageview.setImageBitmap(bitmap);
                                    view.findViewById(R.id.video_play)
                                            .setVisibility(View.VISIBLE);

                                    // Only local paths are checked: when the row's modifytime is
                                    // non-blank and differs from the file's last-modified time,
                                    // the cell turns red and the BitmapUtils cache entry for the
                                    // path is cleared; a blank modifytime skips the check.
                                    if (!data.toString().startsWith("http")) {
                                        // 验证时间戳与文件时间戳是否一致
                                        String value = dataSet.get("modifytime") == null ? null : dataSet.get("modifytime").toString();
                                        if (!StringUtils.isBlank(value)) {
                                            long modifytime = Long.parseLong(value);
                                            long filetime = FileUtils.getLastModifyTime(data.toString());
                                            if (filetime != modifytime) {
                                                view.setBackgroundResource(R.color.red);
                                                // 清除缓存
                                                bitmapUtils.clearCache(data.toString());
                                            } else {
                                                view.setBackgroundResource(R.color.transparent);
                                            }
                                        }
                                    }

                                } else {
                                    // A remote URL without a thumbnail gets the generic video icon
                                    // and still shows the play button.
                                    if (bitmap == null && data.toString().startsWith("http")) {
                                        imageview.setImageResource(R.drawable.icon_video);
                                        view.findViewById(R.id.video_play)
                                                .setVisibility(View.VISIBLE);
                                    } else {
                                        // A non-blank local path whose file is missing turns the
                                        // cell red; a blank path or an existing file turns it
                                        // transparent; either way the cache entry is cleared and
                                        // the no-video placeholder is shown.
                                        if (!StringUtils.isBlank(data.toString()) && !FileUtils.isFileExist(data.toString())) {
                                            view.setBackgroundResource(R.color.red);
                                        } else {
                                            view.setBackgroundResource(R.color.transparent);
                                        }

                                        bitmapUtils.clearCache(data.toString());

                                        imageview.setImageResource(R.drawable.novideo);
                                        view.findViewById(R.id.video_play)
                                                .setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                                // Any failure, including a bad modifytime, shows the placeholder.
                                // The background is left as set earlier in this bind.
                                imageview.setImageResource(R.drawable.novideo);
                                view.findViewById(R.id.video_play)
                                        .setVisibility(View.GONE);
                            }
                        } else {
                            // Any other data type, including null for an ImageView, stops binding
                            // with this exception.
                            throw new IllegalStateException(v.getClass()
                                    .getName()
                                    + " is not a "
                                    + " view that can be bounds by this SimpleAdapter"
                            );
                        }
                    }
                }
            }
        }

    }

    public boolean isEdit() {
        return this.isEdit;
    }

    public void setEdit(boolean flag) {
        this.isEdit = flag;
        // The rebind shows or hides the overlay and checkbox on every visible cell.
        this.notifyDataSetChanged();
    }

    /**
     * One listener is shared by all checkboxes; it learns the row from the tag set in bindView.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!selData.contains((Integer) buttonView.getTag())) {
                    selData.add((Integer) buttonView.getTag());
                }
            } else {
                // The cast selects List.remove(Object), so the position value is removed, not the
                // element at that index.
                selData.remove((Integer) buttonView.getTag());
            }
        }
    };

    /**
     * Positions of selected rows; the listener and the bulk methods add a position only when it is
     * absent.
     */
    private List<Integer> selData;

    public List<Integer> getSeleteItems() {
        // Returns the live list, so changes made by the caller alter the selection.
        return this.selData;
    }

    public void selectAllItem(boolean flag) {
        this.selData.clear();

        if (flag) {
            // With five rows, the list becomes 0, 1, 2, 3, 4.
            for (int i = 0; i < getCount(); i++) {
                this.selData.add(i);
            }
        }

        this.notifyDataSetChanged();
    }

    public void clearSelectItem() {
        // No rebind happens here, so visible checkboxes keep their ticks until the next bind.
        this.selData.clear();
    }

    /**
     * 反选
     */
    public void invertselection() {
        for (int i = 0; i < getCount(); i++) {

            if (this.selData.contains(i)) {
                // Integer.valueOf makes this remove by value; for four rows with selection [1, 3]
                // the list goes [1,3,0], [3,0], [3,0,2], then [0,2], so the order is not sorted.
                this.selData.remove(Integer.valueOf(i));
            } else {
                this.selData.add(i);
            }
        }
        this.notifyDataSetChanged();
    }
}
