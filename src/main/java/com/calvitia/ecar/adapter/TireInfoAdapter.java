/*
 * Renders TireInfo rows whose input_type picks one of four widgets: 0 is an editable field that
 * writes typed text back into the item, and 1 to 3 are read-only text views showing the item's
 * content. Every bind first hides all four, so a recycled row shows only the widget for its
 * current type, and any other type value leaves just the name. Taps on the root view go to the
 * adapter's child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.utils.StringUtils;

import java.util.List;

public class TireInfoAdapter extends BaseQuickAdapter<TireInfo, BaseViewHolder> {

    public TireInfoAdapter(List<TireInfo> data ) {
        super(R.layout.item_tire, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TireInfo  item) {
        int i = item.getInput_type();
        helper.getView(R.id.et_input).setVisibility(View.GONE);
        helper.getView(R.id.tv_choice).setVisibility(View.GONE);
        helper.getView(R.id.tv_choiceDate).setVisibility(View.GONE);
        helper.getView(R.id.tv_choiceKeyCount).setVisibility(View.GONE);
        switch (i){
            case 0:
                EditText et_input=  helper.getView(R.id.et_input);
                et_input.setVisibility(View.VISIBLE);
                // The watcher from the previous bind is kept in the view's tag and removed first;
                // otherwise a recycled field would keep writing edits into the item it showed
                // before.
                TextWatcher oldWatcher = (TextWatcher) et_input.getTag(R.id.et_input);
                if (oldWatcher != null)
                    et_input.removeTextChangedListener(oldWatcher);
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Copies the whole current text into the item after each edit.
                        item.setContent(et_input.getText().toString());

                    }
                };
                et_input.addTextChangedListener(watcher);
                et_input.setTag(R.id.et_input, watcher);
                // The new watcher is already attached here, so setText also fires afterTextChanged
                // and writes the same content back into the item.
                if(!StringUtils.isBlank(item.content))
                    et_input.setText(item.content);

                break;
            case 1:
                TextView tv_choice= helper.getView(R.id.tv_choice);
                tv_choice.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(item.content))
                    tv_choice.setText(item.content);
                break;
            case 2:
                TextView tv_choiceDate= helper.getView(R.id.tv_choiceDate);
                tv_choiceDate.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(item.content))
                    tv_choiceDate.setText(item.content);
                break;
            case 3:
                TextView tv_choiceKeyCount=  helper.getView(R.id.tv_choiceKeyCount);
                tv_choiceKeyCount.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(item.content))
                    tv_choiceKeyCount.setText(item.content);
                break;

        }

        helper.setText(R.id.tv_name,item.getItem_name())
                .addOnClickListener(R.id.root);
    }

}
