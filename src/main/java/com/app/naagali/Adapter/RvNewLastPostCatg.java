/*
 * Renders a list of form fields from Result records, each row an edit text or, for the Unit field,
 * a spinner of slash-separated choices. Rows for Quantity, Quantity(No of Packs) and
 * Price_per_pack get text watchers that store the typed text in two adapter-wide fields. Each
 * change multiplies those two values and writes the result into the last row through
 * setTheTotalPrice, which replaces that row's Result. Because the values live on the adapter and
 * not on rows, a quantity typed in one row pairs with a price typed in another.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

public class RvNewLastPostCatg extends RecyclerView.Adapter<RvNewLastPostCatg.NewPostVH> {

    private Context context;
    private List<Result> resultList;
    private ArrayAdapter<String> productArrayAdpter;
    /**
     * Shared by all rows: the quantity watchers write quantity_value and the price watcher writes
     * price_value, and each reads both.
     */
    private String price_value="",quantity_value="";
    private ArrayList<String> stringList;

    public RvNewLastPostCatg(Context context, List<Result> resultList) {
        this.context = context;
        this.resultList = resultList;
        this.stringList = new ArrayList<>();
    }
    @Override
    public NewPostVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewPostVH(LayoutInflater.from(context).inflate(R.layout.rv_new_post,parent,false));
    }

    @Override
    public void onBindViewHolder(NewPostVH holder, int position) {
        // Runs at the start of each bind, before this row's own watchers are added.
        holder.watchers.removeAll();

        String hintText = resultList.get(position).getHint();
        // Underscores in the hint become spaces for display, so "Total_price" is labelled "Total
        // price".
        String replaceText = hintText.replace("_", " ");
        holder.tv_hint_name.setText(replaceText);
        holder.tv_hint_show.setText(resultList.get(position).getShow());

        // The row at position 1 is shown but cannot be edited.
        if (position == 1) {

            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(false);
        } else {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(true);

        }
        if (resultList.get(position).getHint().equals("Unit")) {
            holder.spinner_values.setVisibility(View.VISIBLE);
            holder.et_new_post.setVisibility(View.GONE);

            // The Unit value is split on "/" into at most four pieces, so "Kg/Quintal/Ton" becomes
            // three spinner choices.
            String productsArray[] = resultList.get(position).getValue().split("/", 4);

            productArrayAdpter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, productsArray);
            holder.spinner_values.setAdapter(productArrayAdpter);


        } else {
            holder.spinner_values.setVisibility(View.GONE);
            holder.et_new_post.setVisibility(View.VISIBLE);
        }

        if (resultList.get(position).getHint().equalsIgnoreCase("Total_price")) {

            // TYPE_NULL stops keyboard input into the total row, whose text is set only by
            // setTheTotalPrice.
            holder.et_new_post.setInputType(InputType.TYPE_NULL);

        }

        // Quantity rows use float math; the total is written with Float's text form.
        if (resultList.get(position).getHint().equals("Quantity")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Stores the text for every row before any check, so later price edits also
                    // see it.
                    quantity_value = charSequence.toString();
                    Log.e("qunatity",  "---"+quantity_value);


                    // Total = quantity × price, e.g. "3" and "25.5" give "76.5". If either is
                    // empty the total is cleared. Text that is not a number leaves the last total.
                    if (!quantity_value.isEmpty() &&!price_value.isEmpty()){

                        try {
                            float quant_price= Float.parseFloat(quantity_value);
                            float rate_price= Float.parseFloat(price_value);

                            float total_calc=rate_price*quant_price;
                            String strFloat = String.valueOf(total_calc);
                            setTheTotalPrice(strFloat);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }else {
                        setTheTotalPrice("");

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // Same handling as the Quantity watcher, for the pack-count field.
        if (resultList.get(position).getHint().equals("Quantity(No of Packs)")) {

            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    quantity_value = charSequence.toString();
                    Log.e("qunatity",  "---"+quantity_value);


                    if (!quantity_value.isEmpty() &&!price_value.isEmpty()){

                        try {
                            float quant_price= Float.parseFloat(quantity_value);
                            float rate_price= Float.parseFloat(price_value);
                            float total_calc=rate_price*quant_price;
                            String strFloat = String.valueOf(total_calc);
                            setTheTotalPrice(strFloat);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }else {
                        setTheTotalPrice("");

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        if (resultList.get(position).getHint().equals("Price_per_pack")) {

            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Stores the price first, so a quantity typed later can combine with it.
                    price_value = charSequence.toString();



                    if (!quantity_value.isEmpty() &&!price_value.isEmpty()) {

                        try {
                            // Double math here, so "2" and "10" give the text "20.0".
                            double quant_price= Double.parseDouble(quantity_value);
                            double rate_price= Double.parseDouble(price_value);

                            double total_calc =(quant_price * rate_price);
                            String strFloat = String.valueOf(total_calc);
                            setTheTotalPrice(strFloat);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }else {
                        setTheTotalPrice("");

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class NewPostVH extends RecyclerView.ViewHolder {
        public EditText et_new_post;
        public TextView tv_hint_name,tv_hint_show;
        public Spinner spinner_values;
        final FieldWatchers watchers;
        public NewPostVH(View itemView) {
            super(itemView);
            tv_hint_show=itemView.findViewById(R.id.tv_hint_show);
            tv_hint_name=itemView.findViewById(R.id.tv_hint_name);
            et_new_post=itemView.findViewById(R.id.et_new_post);
            watchers = new FieldWatchers(et_new_post);
            spinner_values=itemView.findViewById(R.id.spinner_values);
        }
    }
    // Replaces the last row with the computed total price
    private void setTheTotalPrice(String text){
        // Called on every keystroke in a quantity or price field, including with "" when either
        // value is empty.
        Log.e("total","-----" + text);

            // The total always goes into the final row; with six rows it is index 5, whatever that
            // row held.
            int lastIndex = getItemCount()-1;
        // A new Result replaces the old one, so only the value, hint and label set here remain on
        // that row.
        Result result = new Result();
        result.setValue(text);
        result.setHint("Total_price");
        result.setShow("Total Price\n(Rs)");

        resultList.set(lastIndex,result);
        // Rebinds only the total row, so the field being typed in keeps its focus.
        notifyItemChanged(lastIndex);
    }
}
