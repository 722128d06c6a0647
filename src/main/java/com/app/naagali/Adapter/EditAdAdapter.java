/*
 * Binds a list of editable ad fields, one row per RespEdit, each showing a label taken from the
 * hint with underscores turned into spaces, a display text and an editable value. The hint string
 * decides nearly everything about a row: whether its field is enabled, its input type, and which
 * TextWatcher is attached to it. Two adapter fields, quantity_value and price_value, are shared by
 * every row. They are seeded from row values during binding and overwritten by watchers on each
 * keystroke. Each watcher multiplies the two and writes the product into the list's last element
 * as a Total_price row, then asks RecyclerView to redraw that row.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.R;
import com.google.gson.Gson;

import java.util.List;

/**
 * One adapter instance holds the quantity and price state for all its rows. That state holds
 * whatever the most recently bound or edited matching row supplied, which is not necessarily a row
 * now on screen.
 */
public class EditAdAdapter extends RecyclerView.Adapter<EditAdAdapter.EditAdVH> {

    /**
     * Rows to display. The last element is replaced in place whenever a total is computed, so its
     * original content is lost after the first edit.
     */
    private List<RespEdit> respEditList;
    /**
     * Compared case-insensitively with "5". That value keeps row 1 editable and sends the Quantity
     * and Quantity(No of Packs) totals through setLastTotalPrice instead of setTheTotalPrice.
     */
    private String catgId;
    /**
     * When 1, every row's field is disabled after all the other enable rules have run.
     */
    int type;
    private Context context;
    String[] arrOfStr;
    private ArrayAdapter<String> productArrayAdpter;
    /**
     * Shared across rows: the latest quantity text, either the bound value of a Quantity-type row
     * or what the user has typed into one. An empty string means no quantity, and then totals are
     * cleared rather than computed.
     */
    private String quantity_value = "";
    /**
     * Shared across rows: the latest price text from any of the price hints. Empty means no price,
     * which clears the total in the same way.
     */
    private String price_value = "";
    /**
     * The list reference is stored as passed, so the set calls made by the total methods write
     * into the caller's list object.
     */
    public EditAdAdapter(Context context, int type, List<RespEdit> respEditList, String catgId) {
        this.context = context;
        this.respEditList = respEditList;
        this.catgId = catgId;
        this.type = type;
    }

    @NonNull
    @Override
    public EditAdVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.edit_ad, parent, false);

        return new EditAdVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EditAdVH holder, int position) {
        // A recycled holder may still carry watchers from the row it showed before. removeAll is
        // called before this row's setText and before its own watchers are added below.
        holder.watchers.removeAll();

        try {
            // Every rule below keys on this hint. A null hint throws here and is caught by the
            // Throwable handler at the end, leaving the row partly bound.
            String removeUnderscore = respEditList.get(position).getHint();
            Log.e("recHint", removeUnderscore + "/" + respEditList.get(position).getValue() + "/" + position);
            // For example, "Price_Per_Kg" is shown as "Price Per Kg". Only the label changes; the
            // comparisons below still use the raw hint with underscores.
            holder.tv_hint.setText(removeUnderscore.replace("_", " "));

            // Row 1 is read-only unless catgId is "5". The checks further down can still disable
            // it again, because they run afterwards and only ever turn the field off.
            if (position == 1) {
                holder.tv_show.setText(respEditList.get(position).getShow());
                holder.et_value.setText(respEditList.get(position).getValue());
                holder.et_value.setEnabled(false);
                if (catgId.equalsIgnoreCase("5")) {
                    holder.et_value.setEnabled(true);
                }
            } else {
                holder.tv_show.setText(respEditList.get(position).getShow());
                holder.et_value.setText(respEditList.get(position).getValue());
                // Seeding from the bound value lets a later price keystroke compute a total even
                // if the user never touches the quantity field. Because the field is shared, the
                // last matching row bound wins.
                if(respEditList.get(position).getHint().equals("Quantity") || respEditList.get(position).getHint().equals("Quantity(No of Bag/Baskets)")
                        || respEditList.get(position).getHint().equals("Quantity(No of Packs)")){
                    quantity_value = respEditList.get(position).getValue();
                }
                // Each price-type hint copies its bound value into price_value, in the same way
                // the quantity row does, so a quantity keystroke has a price to multiply by.
                // Several hints map to the one shared field.
                if(respEditList.get(position).getHint().equals("Price_Per_one")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_Liters")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_Per_Acre")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_Per_Kg")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_per_Kg")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_one")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_Per_Acre")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_Per_Unit")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_per_Bag")){
                    price_value = respEditList.get(position).getValue();
                }
                if(respEditList.get(position).getHint().equals("Price_per_pack")){
                    price_value = respEditList.get(position).getValue();
                }
                // Enabled here, but the All unit, type and Total_price checks below run later and
                // can switch it off again. That order is what lets them override this line.
                holder.et_value.setEnabled(true);
            }

            // Matches both the spaced and the underscored spelling, ignoring case. Such a row
            // hides the view_total layout and cannot be edited. Every other row shows view_total,
            // which resets a recycled holder that had hidden it.
            if (respEditList.get(position).getHint().equalsIgnoreCase("All unit") || respEditList.get(position).getHint().equalsIgnoreCase("All_unit")) {
                holder.view_total.setVisibility(View.GONE);
                holder.et_value.setEnabled(false);
            } else {
                holder.view_total.setVisibility(View.VISIBLE);
            }

            // Applied after the catgId "5" rule, so with type 1 even row 1 under category 5 stays
            // disabled.
            if (type == 1) {
                holder.et_value.setEnabled(false);
            }

            // The total row is only ever written by the watchers through the total methods. It is
            // never typed into, which is why it is disabled regardless of type.
            if (respEditList.get(position).getHint().equalsIgnoreCase("Total_price")) {
                holder.et_value.setEnabled(false);
            }

            // Only these two hints are switched to plain text input. Other rows are not given an
            // input type here, so they keep whatever input type the EditText already has.
            if (respEditList.get(position).getHint().equalsIgnoreCase("Model") || respEditList.get(position).getHint().equalsIgnoreCase("Capacity")) {
                holder.et_value.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // Quantity row: every keystroke stores the new text as the shared quantity and
            // recomputes quantity × price. Under category "5" the result goes through
            // setLastTotalPrice, and otherwise through setTheTotalPrice. Both of these write to
            // the last row.
            if(respEditList.get(position).getHint().equals("Quantity")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Stored before the empty check, so clearing this field makes
                        // quantity_value empty and the branch below clears the total instead of
                        // computing one.
                        quantity_value = charSequence.toString();
                        Log.e("qunatity", "---" + quantity_value);
                        Log.e("catgId","---"+catgId);
                        // Only the destination method differs between the two branches. The parse,
                        // the multiplication and the empty-string rule are the same in both.
                        if(catgId.equalsIgnoreCase("5")){
                            if(!quantity_value.isEmpty() && !price_value.isEmpty()){
                                // Example: quantity "2" and price "12.5" give 25.0, stored as
                                // "25.0". Text that is not a number, such as "." on its own,
                                // leaves the last total; the parse error is caught here. The try
                                // in onBindViewHolder does not cover it, because this code runs
                                // later, on a keystroke.
                                try {
                                    float total_price = Float.parseFloat(quantity_value) * Float.parseFloat(price_value);
                                    String quant = String.valueOf(total_price);
                                    setLastTotalPrice(quant);
                                } catch (NumberFormatException e) {
                                    // Text that is not a number yet, such as a lone ".", leaves the last total.
                                }
                            }else{
                                // Either value being empty writes an empty Total_price row rather
                                // than leaving a stale product on screen.
                                setLastTotalPrice("");
                            }
                        }else{
                            Log.e("quantity_value", "---" + quantity_value);
                            Log.e("price_value", "---" + price_value);
                            // Same computation with float as the category "5" branch. For example,
                            // quantity "4" and price "2.5" give 10.0, written as "10.0".
                            if(!quantity_value.isEmpty() && !price_value.isEmpty()){
                                try {
                                    float total_price = Float.parseFloat(quantity_value) * Float.parseFloat(price_value);
                                    String quant = String.valueOf(total_price);
                                    setTheTotalPrice(quant);
                                } catch (NumberFormatException e) {
                                    // Text that is not a number yet, such as a lone ".", leaves the last total.
                                }
                            }else{
                                setTheTotalPrice("");
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Quantity(No of Packs) behaves exactly like the Quantity row above, including the
            // category "5" split between the two total methods.
            if(respEditList.get(position).getHint().equals("Quantity(No of Packs)")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        quantity_value = charSequence.toString();
                        Log.e("qunatity", "---" + quantity_value);
                        if(catgId.equalsIgnoreCase("5")){
                            if(!quantity_value.isEmpty() && !price_value.isEmpty()){
                                try {
                                    float total_price = Float.parseFloat(quantity_value) * Float.parseFloat(price_value);
                                    String quant = String.valueOf(total_price);
                                    setLastTotalPrice(quant);
                                } catch (NumberFormatException e) {
                                    // Text that is not a number yet, such as a lone ".", leaves the last total.
                                }
                            }else{
                                setLastTotalPrice("");
                            }
                        }else {
                            if(!quantity_value.isEmpty() && !price_value.isEmpty()){
                                try {
                                    float total_price = Float.parseFloat(quantity_value) * Float.parseFloat(price_value);
                                    String quant = String.valueOf(total_price);
                                    setTheTotalPrice(quant);
                                } catch (NumberFormatException e) {
                                    // Text that is not a number yet, such as a lone ".", leaves the last total.
                                }
                            }else{
                                setTheTotalPrice("");
                            }

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_Per_one edits update the shared price and recompute the total using doubles
            // rather than floats. There is no catgId branch, so the result always goes through
            // setTheTotalPrice.
            if(respEditList.get(position).getHint().equals("Price_Per_one")) {
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_per_pack updates the shared price. Both catgId branches call setLastTotalPrice
            // with the same computation, so the category does not change the outcome for this
            // hint.
            if(respEditList.get(position).getHint().equals("Price_per_pack")) {
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if(catgId.equalsIgnoreCase("5")){
                            if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                                try {
                                    double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                    String quant = String.valueOf(total_price);
                                    setLastTotalPrice(quant);
                                } catch (NumberFormatException e) {
                                    // Text that is not a number yet, such as a lone ".", leaves the last total.
                                }
                            } else {
                                setLastTotalPrice("");
                            }
                        }else {
                            if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                                try {
                                    double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                    String quant = String.valueOf(total_price);
                                    setLastTotalPrice(quant);
                                } catch (NumberFormatException e) {
                                    // Text that is not a number yet, such as a lone ".", leaves the last total.
                                }
                            } else {
                                setLastTotalPrice("");
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_Liters: same pattern as the other price watchers, storing the typed price,
            // multiplying it by the shared quantity in double and writing through
            // setTheTotalPrice.
            if(respEditList.get(position).getHint().equals("Price_Liters")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_Per_Acre: stores the typed price and recomputes the total in double through
            // setTheTotalPrice.
            if(respEditList.get(position).getHint().equals("Price_Per_Acre")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // One watcher serves both capitalisations of the per-kilogram hint. Both spellings are
            // also seeded into price_value during binding above.
            if(respEditList.get(position).getHint().equals("Price_per_Kg")
                    || respEditList.get(position).getHint().equals("Price_Per_Kg")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // For example, with quantity_value "3", typing "20" here gives 3.0 × 20.0
                        // = 60.0, and the last row becomes "60.0".
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // This spelling has spaces instead of underscores and is not among the hints seeded at
            // bind time. price_value therefore only takes its value once the user types into this
            // field.
            if(respEditList.get(position).getHint().equals("Price Per Kg")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_one: stores the typed price and recomputes the total with doubles through
            // setTheTotalPrice.
            if(respEditList.get(position).getHint().equals("Price_one")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // The bag/basket quantity row updates the shared quantity and multiplies with floats.
            // It has no catgId branch, so even under category "5" it writes through
            // setTheTotalPrice.
            if(respEditList.get(position).getHint().equals("Quantity(No of Bag/Baskets)")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        quantity_value = charSequence.toString();
                        Log.e("qunatity", "---" + quantity_value);
                        if(!quantity_value.isEmpty() && !price_value.isEmpty()){
                            try {
                                float total_price = Float.parseFloat(quantity_value) * Float.parseFloat(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        }else{
                            setTheTotalPrice("");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            if(respEditList.get(position).getHint().equals("Price_Per_Acre")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_Per_Unit: stores the typed price and recomputes the total with doubles through
            // setTheTotalPrice.
            if(respEditList.get(position).getHint().equals("Price_Per_Unit")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Price_per_Bag: stores the typed price and recomputes the total with doubles. The
            // position used in its log lines is the one captured when this watcher was added at
            // bind time.
            if(respEditList.get(position).getHint().equals("Price_per_Bag")){
                holder.watchers.add(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        price_value = charSequence.toString();
                        Log.e("position",""+position);
                        Log.e("insidevalue",""+quantity_value);
                        Log.e("price_value",""+price_value);
                        Log.e("total","--"+respEditList.get(position).getHint().equals("Total_price"));
                        // For example, quantity "4" and price "2.5" give 10.0, so the last row is
                        // set to "10.0". A quantity of "" clears it instead.
                        if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                            try {
                                double total_price = Double.parseDouble(quantity_value) * Double.parseDouble(price_value);
                                String quant = String.valueOf(total_price);
                                setTheTotalPrice(quant);
                            } catch (NumberFormatException e) {
                                // Text that is not a number yet, such as a lone ".", leaves the last total.
                            }
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

        } catch (Throwable e) {
            // Anything thrown while binding, such as a null hint or a null catgId, is only
            // printed. The row stays in whatever state it reached, possibly with some watchers
            // added and some not.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the last row with a new Total_price entry holding total, then has that row
     * redrawn. An empty total clears the displayed value. Assumes the list is not empty;
     * with no rows the index would be -1.
     */
    private void setTheTotalPrice(String total) {
        Log.e("total","-----"+total);
        // The total always goes into the last position, whatever that row held before.
        int updateIndex = EditAdAdapter.this.getItemCount() - 1;
        RespEdit tot = new RespEdit();
        tot.setValue(total);
        tot.setHint("Total_price");
        respEditList.set(updateIndex,tot);
        // Rebinding the last row matches it as Total_price and disables its field. Its hint
        // matches none of the quantity or price checks, so rebinding does not alter the shared
        // values.
        notifyItemChanged(updateIndex);
    }

    /**
     * Performs the same write as setTheTotalPrice: it replaces the last element with a Total_price
     * row holding total and notifies that position. It also logs the item count, the target index
     * and the whole list serialised to JSON with Gson.
     */
    private void setLastTotalPrice(String total) {
        Log.e("total","-----"+total+"/"+EditAdAdapter.this.getItemCount());
        int updateIndex = EditAdAdapter.this.getItemCount() - 1;
        Log.e("updateIndex","--"+updateIndex);
        RespEdit tot = new RespEdit();
        tot.setValue(total);
        tot.setHint("Total_price");
        respEditList.set(updateIndex,tot);
        // Serialises every row on each call, which runs on every keystroke in the watchers that
        // use this method.
        Log.e("respEditList",new Gson().toJson(respEditList));
        // Triggers onBindViewHolder for the last position, which shows the new value and keeps
        // that field disabled.
        notifyItemChanged(updateIndex);
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing row that the total methods overwrite, which is why both
        // use size minus one.
        return respEditList.size();
    }

    /**
     * Holds one row's views together with the watcher set that binding clears and refills each
     * time the holder is reused.
     */
    public class EditAdVH extends RecyclerView.ViewHolder {

        public TextView tv_show, tv_hint;
        public EditText et_value;
        public Spinner unit_spinner;
        /**
         * Created once per holder around that holder's own et_value. Binding therefore only calls
         * removeAll and add on it and never rebuilds it.
         */
        final FieldWatchers watchers;
        /**
         * Hidden only for the All unit rows and shown again for every other row when bound.
         */
        private LinearLayout view_total;

        public EditAdVH(@NonNull View itemView) {
            super(itemView);

            tv_show = itemView.findViewById(R.id.tv_show);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            et_value = itemView.findViewById(R.id.et_value);
            watchers = new FieldWatchers(et_value);
            unit_spinner = itemView.findViewById(R.id.unit_spinner);
            view_total = itemView.findViewById(R.id.view_total);
        }
    }
}
