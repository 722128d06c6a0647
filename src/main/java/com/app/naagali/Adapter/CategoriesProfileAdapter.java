/*
 * Renders categories as checkboxes whose ticked state comes from selectedStrings, a list of
 * category ids held as strings. Each bind first detaches the old listener and sets the box from
 * selectedStrings. It then attaches a listener that flips the model's checked flag, recolours the
 * label, and adds or removes the id; in sign-up mode the listener also pushes CheckValuesMethod's
 * joined string to the interface. Because each CheckBox view id is set to its category id, the
 * listener reads the id back from the view. Ids found in the constructor's categoryLists are
 * re-ticked on every bind by the loop at the end.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SignupCategoryInterface;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list of categories. categoryLists holds ids already chosen, as strings. selectedStrings
 * starts with those ids and collects ids ticked through the listener, for CheckValuesMethod.
 */
public class CategoriesProfileAdapter extends RecyclerView.Adapter<CategoriesProfileAdapter.ViewHolder> {
    List<Category> categoryList;
    Context mContext;
    ArrayList<String> selectedStrings = new ArrayList<>();
    List<String> categoryLists;

    public CategoriesProfileAdapter(Context mContext, List<Category> categoryList, List<String> categoryLists) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        this.categoryLists = categoryLists;
        // Copies the ids, so ticking and unticking change only selectedStrings and leave the
        // caller's categoryLists as the ids chosen at the start.
        selectedStrings.addAll(categoryLists);

    }

    // The sign-up list: nothing preselected, and the interface gets the joined ids on every change.
    SignupCategoryInterface signupCategoryInterface;

    public CategoriesProfileAdapter(Context mContext, List<Category> categoryList, SignupCategoryInterface signupCategoryInterface) {
        // Passing an empty list leaves selectedStrings empty, and the re-tick loop in
        // onBindViewHolder skips every row.
        this(mContext, categoryList, new ArrayList<String>());
        this.signupCategoryInterface = signupCategoryInterface;
    }


    @NonNull
    @Override
    public CategoriesProfileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_profile_item, parent, false);

        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.category_profile_item.setText(categoryList.get(position).getEnglishName());
        // The listener reads this view id back with getId, so the id it adds or removes belongs to
        // the category the row was last bound to.
        holder.category_profile_item.setId(categoryList.get(position).getId());
        holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.sub_title));
        // Without detaching, setChecked on a recycled holder would fire the previous row's
        // listener and add or remove that row's id.
        holder.category_profile_item.setOnCheckedChangeListener(null);
        // Ids are compared as strings, so category id 5 matches the entry "5".
        holder.category_profile_item.setChecked(selectedStrings.contains("" + categoryList.get(position).getId()));
        Log.e("categoryListsadapter", "" + categoryLists.size());

        holder.category_profile_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The listener runs only when the checked state actually changes, so each real
                // tick adds the id once and each untick removes it.
                if (b) {
                    categoryList.get(position).setChecked(true);
                    selectedStrings.add("" + holder.category_profile_item.getId());

                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    Log.e("checkBox", "setChecked(true)");

                } else {

                    Log.e("checkBox", "setChecked(false)");
                    categoryList.get(position).setChecked(false);
                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.sub_title));
                    // ArrayList.remove(Object) drops only the first matching entry.
                    selectedStrings.remove("" + holder.category_profile_item.getId());

                }
                if (signupCategoryInterface != null) {
                    // Sent after every change; ticking id 3 and then id 7 from nothing sends "3"
                    // and then "3,7".
                    signupCategoryInterface.signUPCategoryMethod(CheckValuesMethod());
                }
            }
        });

        if (!categoryLists.isEmpty()) {

            for (int i = 0; i < categoryLists.size(); i++) {

                Log.e("stringList", categoryLists.get(i) + "");
                Log.e("cleanOptDaArrayLi", "" + categoryList.get(position).getId());

                // If categoryLists holds "4", the row for category id 4 ends up checked and
                // coloured; each entry that does not match resets the colour to the default, until
                // a match breaks out of the loop.
                if (categoryLists.get(i).equals("" + categoryList.get(position).getId())) {
                    // Clearing the box and removing first means setChecked(true) always changes the
                    // state, so the listener adds the id back once.
                    holder.category_profile_item.setChecked(false);
                    selectedStrings.remove("" + holder.category_profile_item.getId());
                    holder.category_profile_item.setChecked(true);
                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

                    break;
                } else {
                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.sub_title));

                    Log.e("selected_string", "Checkboxfalse");
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox category_profile_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category_profile_item = (CheckBox) itemView.findViewById(R.id.category_profile_item);

        }
    }

    /**
     * Joins selectedStrings with commas in list order and adds no trailing comma: ["3","7"] gives
     * "3,7", a single id gives "3", and an empty list gives an empty string.
     */
    public String CheckValuesMethod() {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedStrings.size(); i++) {

            stringBuilder.append(selectedStrings.get(i));
            if (i != selectedStrings.size() - 1) {

                stringBuilder.append(",");
            }
        }

        Log.e("check_value", "" + stringBuilder.toString());
        return stringBuilder.toString();
    }
}
