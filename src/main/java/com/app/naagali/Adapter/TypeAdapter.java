/*
 * setAdapterInterface1 wraps an OnTypeClick in the parent's OnCatgItemClick, so each tap's string
 * passes straight through.
 */
package com.app.naagali.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The ad-type dropdown: CatgSpinnerAdapter's rows, reporting the tapped string to OnTypeClick.
 */
public class TypeAdapter extends CatgSpinnerAdapter {

    public TypeAdapter(Context context, ArrayList<String> arrayList) {
        super(context, arrayList);
    }

    public void setAdapterInterface1(final OnTypeClick onTypeClick) {
        // This replaces any listener set earlier through setAdapterInterface.
        setAdapterInterface(new OnCatgItemClick() {
            @Override
            public void selectedCatgValue(String catgItem) {
                onTypeClick.selectedType(catgItem);
            }
        });
    }

    public interface OnTypeClick {
        void selectedType(String name);
    }
}
