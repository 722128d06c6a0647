/*
 * Builds the rows of a new-post form from a list of Result entries. Each row shows a label and a
 * hint, plus an editable field, or a spinner when the hint is "Unit". onBindViewHolder picks each
 * row's mode from its position and hint. It attaches watchers that copy quantity and price text
 * into two adapter-wide fields. A change to either recomputes quantity times price and passes it
 * to setTheTotalPrice, which replaces the last list entry and rebinds that row, so the form relies
 * on the last entry being the total. Rows whose hint is "date" open a date picker and store the
 * chosen day as day/month/year.
 */
package com.app.naagali.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RvNewPostCatg extends RecyclerView.Adapter<RvNewPostCatg.NewPostVH> {

    private Context context;
    /**
     * Assigned directly in the constructor with no copy, so when setTheTotalPrice replaces the
     * last entry, the caller's own list sees the change.
     */
    private List<com.app.naagali.ModelClass.CatgForms.Result> resultList;
    /**
     * Today's date, read again each time a date row is tapped and used as the picker's starting
     * day.
     */
    private int mYear, mMonth, mDay;
    /**
     * Latest raw text of the quantity field and of whichever price field changed last. Every row
     * shares them, so the total always uses the most recent pair. Empty means not yet entered, and
     * either one being empty blanks the total.
     */
    private String quantity_value = "", price_value = "";
    private ArrayList<String> stringList;
    /**
     * Replaced on each bind of a "Unit" row; the spinner is handed the new adapter right after it
     * is built.
     */
    private ArrayAdapter<String> productArrayAdpter;

    public RvNewPostCatg(Context context, List<Result> resultList) {
        this.context = context;
        this.resultList = resultList;
        stringList = new ArrayList<>();
    }

    @NonNull
    @Override
    public NewPostVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, while parent still supplies the
        // layout params.
        return new NewPostVH(LayoutInflater.from(context).inflate(R.layout.rv_new_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewPostVH holder, int position) {
        // Runs first, ahead of every setText and watchers.add call below, because a holder may
        // arrive recycled from another position.
        holder.watchers.removeAll();

        String item = resultList.get(position).getHint();
        // Underscores become spaces for display, so "Price_per_Bag" shows as "Price per Bag". The
        // raw hint is still what the checks below compare.
        holder.tv_hint_name.setText(item.replace("_", " "));
        holder.tv_hint_show.setText(resultList.get(position).getShow());
        // Position 1 is shown read-only with its value. The last position shows its value, which
        // is the total. Every other row starts empty, with the value only as hint text and a
        // number keypad. Later checks can override this: "Total_price" disables the field, and
        // "Model" or "Capacity" switch it to text input.
        if (position == 1) {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(false);
        } else if (position == getItemCount() - 1) {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(true);
        } else {
            holder.et_new_post.setText("");
            holder.et_new_post.setHint(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(true);
            holder.et_new_post.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // A "Unit" row swaps the text field for a spinner. The hidden field still receives the
        // chosen option's text.
        if (resultList.get(position).getHint().equals("Unit")){
            holder.spinner_values.setVisibility(View.VISIBLE);
            holder.et_new_post.setVisibility(View.GONE);
            // Options come from the value split on "/", so a value like "Kg/Ton" gives two entries
            // and a value without "/" gives one.
            String[] arrayShedule = resultList.get(position).getValue().split("/");
            productArrayAdpter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayShedule);
            holder.spinner_values.setAdapter(productArrayAdpter);
            holder.spinner_values.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    // Copies the chosen option into the hidden field, so the row's field text
                    // always holds the current choice.
                    holder.et_new_post.setText(parent.getItemAtPosition(i).toString());

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }else {
            // Shows the text field again and hides the spinner, undoing a spinner state left on a
            // recycled holder.
            holder.spinner_values.setVisibility(View.GONE);
            holder.et_new_post.setVisibility(View.VISIBLE);

        }

        // Case-insensitive, so the entry that setTheTotalPrice writes with hint "Total_price" is
        // locked again on every rebind.
        if (resultList.get(position).getHint().equalsIgnoreCase("Total_price")) {
            holder.et_new_post.setEnabled(false);
        }

        // Runs after the number input type set above, so these two hints accept letters.
        if (resultList.get(position).getHint().equalsIgnoreCase("Model")||resultList.get(position).getHint().equalsIgnoreCase("Capacity")){
            holder.et_new_post.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Quantity rows store their text in quantity_value. This branch and the next parse with
        // float, while the price branches use double. For quantity "3" and price "12.5" the
        // product is 37.5, and the total shows "37.50".
        if (resultList.get(position).getHint().equals("Quantity")){
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    quantity_value = s.toString();
                    Log.e("qunatity","---"+quantity_value);
                    // If either side is empty, the total is cleared instead of parsed, so deleting
                    // the last digit blanks the total row.
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            float total = (Float.parseFloat(quantity_value)*Float.parseFloat(price_value));
                            // Rounded to two decimal places, so 2 times 0.333 gives 0.666, which
                            // shows as "0.67".
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Handled like the "Quantity" row, but for a bag or basket count. It writes the same
        // quantity_value, so whichever of the two was edited last is the quantity used.
        if (resultList.get(position).getHint().equals("Quantity(No of Bag/Baskets)")){
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    quantity_value = s.toString();
                    Log.e("qunatity","---"+quantity_value);
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            float total = (Float.parseFloat(quantity_value)*Float.parseFloat(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Each price hint from here on attaches the same watcher: it stores price_value and
        // recomputes quantity times price. Only one price value is kept, so the price row edited
        // last decides the total.
        if (resultList.get(position).getHint().equals("Price_Per_one")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Overwrites any price another row stored earlier.
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            // Parsed as double here; for example, 4 times 2.5 gives 10.0, shown as
                            // "10.00".
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Price per liter, handled the same way as the other price rows.
        if (resultList.get(position).getHint().equals("Price_Liters")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Price per acre, handled the same way as the other price rows.
        if (resultList.get(position).getHint().equals("Price_Per_Acre")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // equals is case-sensitive, so both spellings of this hint are listed.
        if (resultList.get(position).getHint().equals("Price_per_Kg")||resultList.get(position).getHint().equals("Price_Per_Kg")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Matches the hint written with spaces rather than underscores.
        if (resultList.get(position).getHint().equals("Price per Kg")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (resultList.get(position).getHint().equals("Price_one")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (resultList.get(position).getHint().equals("Price_Per_Acre")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }



        // Price per unit, handled the same way as the other price rows.
        if (resultList.get(position).getHint().equals("Price_Per_Unit")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
        }

        // Price per bag. The extra logs print the position, both stored values, and whether this
        // row's own hint is "Total_price".
        if (resultList.get(position).getHint().equals("Price_per_Bag")) {
            holder.watchers.add(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    price_value = s.toString();
                    Log.e("position", ""+position);
                    Log.e("insidevalue", ""+quantity_value);
                    Log.e("price_value", ""+price_value);
                    Log.e("total","--"+resultList.get(position).getHint().equals("Total_price"));
                    if (quantity_value.isEmpty()||price_value.isEmpty())
                    {
                        String total_price = "";
                        setTheTotalPrice(total_price);
                    }
                    else
                    {
                        try {
                            double total = (Double.parseDouble(quantity_value)*Double.parseDouble(price_value));
                            String formated = String.format("%.02f",total);
                            String total_price = String.valueOf(formated);
                            setTheTotalPrice(total_price);
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {



                }
            });
        }

        Log.e("date","," + resultList.get(position).getHint());
        // A date row is made non-focusable, so a tap reaches the click listener and opens the
        // picker instead of the keyboard.
        if (resultList.get(position).getHint().equals("date")) {
            holder.et_new_post.setFocusable(false);
            holder.et_new_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // A fresh Calendar each tap, so the picker always opens on the current
                        // day.
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR); // current year
                        mMonth = c.get(Calendar.MONTH); // current month
                        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                final Calendar calendar = Calendar.getInstance();
// set the date time in millisecond to calendar object.
                                calendar.setTimeInMillis(0);
// set the year month day hour and minute value in the calendar object.
                                calendar.set(year, month ,dayOfMonth, 0, 0, 0);
// get the picked date at midnight as a Date object.
                                java.util.Date date = calendar.getTime();
                                // The Date text is passed through changeDateFormat, so the field
                                // shows a two-digit day, a two-digit month and the year, separated
                                // by slashes.
                                holder.et_new_post.setText(changeDateFormat(date.toString()));
                            }
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                        // Set after show(). Subtracting one second keeps the current moment above
                        // the minimum, so today stays selectable while earlier days are blocked.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    }

            });
        } else {
            // Resets a holder that was a date row before: it becomes focusable in touch mode again
            // and has no click listener, so typing works.
            holder.et_new_post.setFocusableInTouchMode(true);
            holder.et_new_post.setOnClickListener(null);
        }

    }
    /**
     * Converts Date.toString() text to day/month/year by parsing it with a matching pattern and
     * formatting the result. If the text does not parse, it returns null, and the caller passes
     * that to setText.
     */
    public String changeDateFormat(String date_){
        // Date.toString() always uses English day and month names
        SimpleDateFormat currentFormatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
        // Uses the default time zone, the same zone Date.toString() printed in, so the picked
        // midnight stays on the same day.
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
        String targetStr = null;
        //Tue Feb 05 00:00:00 GMT+05:30 2019
        try {
            Date targetDate = currentFormatter.parse(date_);
            targetStr = targetFormat.format(targetDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return targetStr;
    }

    /**
     * Builds a fresh Result instead of editing the old one. It carries hint "Total_price", so the
     * next bind disables the field. The last index must hold the total; on an empty list the index
     * is -1 and List.set throws IndexOutOfBoundsException.
     */
    private void setTheTotalPrice(String total_price) {
        int total_price_position = getItemCount() - 1;
        Result resultTotalPrice = new Result();
        resultTotalPrice.setValue(total_price);
        resultTotalPrice.setHint("Total_price");
        resultTotalPrice.setShow("Total Price\n(Rs)");
        resultList.set(total_price_position, resultTotalPrice);
        // Rebinds only the last row, where the last-position branch shows the new value. The other
        // rows are not rebound by this call.
        notifyItemChanged(total_price_position);

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Holds one row's views. The watcher set is built on the text field, so it is created after
     * that field is looked up.
     */
    public class NewPostVH extends RecyclerView.ViewHolder {

        public TextView tv_hint_show, tv_hint_name;
        public EditText et_new_post;
        public Spinner spinner_values;
        /**
         * removeAll is called on it at the start of every bind, before the hint checks add
         * watchers to it.
         */
        final FieldWatchers watchers;

        public NewPostVH(@NonNull View itemView) {
            super(itemView);
            tv_hint_show = itemView.findViewById(R.id.tv_hint_show);
            tv_hint_name = itemView.findViewById(R.id.tv_hint_name);
            et_new_post = itemView.findViewById(R.id.et_new_post);
            watchers = new FieldWatchers(et_new_post);
            spinner_values = itemView.findViewById(R.id.spinner_values);
        }
    }
}
