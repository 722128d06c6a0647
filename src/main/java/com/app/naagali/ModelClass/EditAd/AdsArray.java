/*
 * Holds the per-category attribute values of one ad, read from an ad_array object in which each
 * possible attribute sits under its own display-style JSON key, such as Weight(Kg) or
 * Price_Per_Acre. Every attribute is a String, and a reply fills only the keys present in it, so
 * the rest stay null after parsing. Each field pairs with a getter and a setter that only read or
 * assign it, with no parsing, validation or derived totals. Any arithmetic on prices or quantities
 * is therefore left to the caller.
 */
package com.app.naagali.ModelClass.EditAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsArray {
    /**
     * Keys here contain parentheses, spaces and slashes, which are legal in JSON object keys and
     * are matched literally, character for character, by Gson.
     */
    @SerializedName("Expecting_Price(Rs)")
    @Expose
    private String expecting_price;
    @SerializedName("Available_or_Require_Units(Nos)")
    @Expose
    private String mAvailable_require_units_Nos;
    @SerializedName("Expecting_Price_One(Rs)")
    @Expose
    private String expecting_price_one_rs;
    /**
     * Units, Unit and units are three distinct keys because Gson matches names case-sensitively,
     * and each fills only its own field.
     */
    @SerializedName("Units")
    @Expose
    private String Units_rs;
    /**
     * Total_Price(Rs), Total_price(Rs) and Total_Price likewise differ only in case or suffix, and
     * they land in three separate fields: total_price_rs, Total_price and Total_Price.
     */
    @SerializedName("Total_Price(Rs)")
    @Expose
    private String total_price_rs;
    /**
     * A missing key keeps this field null rather than an empty string, so test for null before
     * showing it.
     */
    @SerializedName("Milk_Per_Day_(L)")
    @Expose
    private String milkPerDayL;
    @SerializedName("Pickle_Age(Month)")
    @Expose
    private String pickle_age;
    @SerializedName("Weight(Kg)")
    @Expose
    private String weightKg;
    @SerializedName("Breed")
    @Expose
    private String breed;
    @SerializedName("Age")
    @Expose
    private String age;
    @SerializedName("Price_Per_one")
    @Expose
    private String pricePerOne;
    @SerializedName("Persons")
    @Expose
    private String persons;
    /**
     * The parenthesised part is part of the key itself. A reply that sends plain Quantity fills
     * the quantity field further down, not this one.
     */
    @SerializedName("Quantity(No of Packs)")
    @Expose
    private String quantityNoOfPacks;
    @SerializedName("Price_Per_Acre")
    @Expose
    private String pricePerAcre;
    @SerializedName("Price_Per_Unit")
    @Expose
    private String pricePerUnit;
    @SerializedName("Age(Years)")
    @Expose
    private String ageYears;
    @SerializedName("Model")
    @Expose
    private String model;
    @SerializedName("Capacity")
    @Expose
    private String capacity;
    @SerializedName("Pack")
    @Expose
    private String pack;
    @SerializedName("Price_per_pack")
    @Expose
    private String pricePerPack;
    /**
     * The slash is an ordinary character inside the key, not a path separator.
     */
    @SerializedName("Bag/Basket")
    @Expose
    private String Bag_Basket;
    @SerializedName("Unit")
    @Expose
    private String Unit;
    @SerializedName("Quantity(No of Bag/Baskets)")
    @Expose
    private String QuantityOfBag;
    @SerializedName("Quantity")
    @Expose
    private String quantity;
    @SerializedName("Price_per_Bag(Rs)")
    @Expose
    private String Price_per_Bag;
    @SerializedName("Total_price(Rs)")
    @Expose
    private String Total_price;

    /**
     * If two fields were ever given the same serialized name, Gson would throw an
     * IllegalArgumentException while building this class's adapter. Each new key must therefore
     * differ from every existing one.
     */
    @SerializedName("Pack_Size")
    @Expose
    private String pack_size;

    @SerializedName("units")
    @Expose
    private String units;


    /**
     * The Available_or_Require keys use lowercase or in some places and Or in others, and each
     * field is bound only to the exact spelling shown.
     */
    @SerializedName("Available_or_Require_Persons(Nos)")
    @Expose
    private String Available_or_Require_Persons;

    @SerializedName("No_of_Persons_attend(Nos)")
    @Expose
    private String No_of_Persons_attend;


    /**
     * This key says Product in the singular while the coconut and palm keys below say Products,
     * and the field matches only that singular spelling.
     */
    @SerializedName("Available_Or_Require_Bamboo_Product(Nos)")
    @Expose
    private String Available_Require_Bamboo_Product;


    @SerializedName("Available_Or_Require_Coconut_Products(Nos)")
    @Expose
    private String Available_Require_Coconut_Products;


    @SerializedName("Available_Or_Require_Palm_Products(Nos)")
    @Expose
    private String Available_Require_Palm_Products;


    @SerializedName("Available_Or_Require_Vastarlu(Nos)")
    @Expose
    private String Available_Require_Vastarlu;


    @SerializedName("Available_Or_Require_Sarees(Nos)")
    @Expose
    private String Available_Require_Sarees;

    @SerializedName("Available_Or_Require_Pots(Nos)")
    @Expose
    private String Available_Require_Pots;

    @SerializedName("Available_Or_Require_Toys(Nos)")
    @Expose
    private String Available_Require_Toys;


    /**
     * Total_Price has no (Rs) suffix, unlike the keys behind total_price_rs and Total_price above.
     */
    @SerializedName("Total_Price")
    @Expose
    private String Total_Price;


    @SerializedName("Total_Unit")
    @Expose
    private String Total_Unit;


    /**
     * The accessors are declared in a different order from the fields, but each one reads or
     * writes only the field its own name shows.
     */
    public String getTotal_Unit() {
        return Total_Unit;
    }

    public void setTotal_Unit(String total_Unit) {
        Total_Unit = total_Unit;
    }

    public String getTotal_Price() {
        return Total_Price;
    }

    public void setTotal_Price(String total_Price) {
        Total_Price = total_Price;
    }

    public String getAvailable_Require_Toys() {
        return Available_Require_Toys;
    }

    public void setAvailable_Require_Toys(String available_Require_Toys) {
        Available_Require_Toys = available_Require_Toys;
    }

    public String getAvailable_Require_Pots() {
        return Available_Require_Pots;
    }

    public void setAvailable_Require_Pots(String available_Require_Pots) {
        Available_Require_Pots = available_Require_Pots;
    }

    public String getAvailable_Require_Sarees() {
        return Available_Require_Sarees;
    }

    public void setAvailable_Require_Sarees(String available_Require_Sarees) {
        Available_Require_Sarees = available_Require_Sarees;
    }

    public String getAvailable_Require_Vastarlu() {
        return Available_Require_Vastarlu;
    }

    public void setAvailable_Require_Vastarlu(String available_Require_Vastarlu) {
        Available_Require_Vastarlu = available_Require_Vastarlu;
    }

    public String getAvailable_Require_Palm_Products() {
        return Available_Require_Palm_Products;
    }

    public void setAvailable_Require_Palm_Products(String available_Require_Palm_Products) {
        Available_Require_Palm_Products = available_Require_Palm_Products;
    }

    public String getAvailable_Require_Coconut_Products() {
        return Available_Require_Coconut_Products;
    }

    public void setAvailable_Require_Coconut_Products(String available_Require_Coconut_Products) {
        Available_Require_Coconut_Products = available_Require_Coconut_Products;
    }

    public String getAvailable_Require_Bamboo_Product() {
        return Available_Require_Bamboo_Product;
    }

    public void setAvailable_Require_Bamboo_Product(String available_Require_Bamboo_Product) {
        Available_Require_Bamboo_Product = available_Require_Bamboo_Product;
    }

    public String getNo_of_Persons_attend() {
        return No_of_Persons_attend;
    }

    public void setNo_of_Persons_attend(String no_of_Persons_attend) {
        No_of_Persons_attend = no_of_Persons_attend;
    }

    public String getAvailable_or_Require_Persons() {
        return Available_or_Require_Persons;
    }

    public void setAvailable_or_Require_Persons(String available_or_Require_Persons) {
        Available_or_Require_Persons = available_or_Require_Persons;
    }

    public String getPack_size() {
        return pack_size;
    }

    public void setPack_size(String pack_size) {
        this.pack_size = pack_size;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getPickle_age() {
        return pickle_age;
    }

    public void setPickle_age(String pickle_age) {
        this.pickle_age = pickle_age;
    }

    public String getExpecting_price() {
        return expecting_price;
    }

    public void setExpecting_price(String expecting_price) {
        this.expecting_price = expecting_price;
    }

    /**
     * Returns the value read from the Available_or_Require_Units(Nos) key.
     */
    public String getmAvailable_require_units_Nos() {
        return mAvailable_require_units_Nos;
    }

    public void setmAvailable_require_units_Nos(String mAvailable_require_units_Nos) {
        this.mAvailable_require_units_Nos = mAvailable_require_units_Nos;
    }

    public String getExpecting_price_one_rs() {
        return expecting_price_one_rs;
    }

    public void setExpecting_price_one_rs(String expecting_price_one_rs) {
        this.expecting_price_one_rs = expecting_price_one_rs;
    }

    /**
     * Returns the value under the key Units, not units or Unit.
     */
    public String getUnits_rs() {
        return Units_rs;
    }

    public void setUnits_rs(String units_rs) {
        Units_rs = units_rs;
    }

    /**
     * Returns the Total_Price(Rs) value. Compare getTotal_price and getTotal_Price, which read the
     * other two total keys.
     */
    public String getTotal_price_rs() {
        return total_price_rs;
    }

    public void setTotal_price_rs(String total_price_rs) {
        this.total_price_rs = total_price_rs;
    }

    public String getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(String weightKg) {
        this.weightKg = weightKg;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    /**
     * Held as text exactly as sent, so a JSON number such as 12.5 is stored as the string "12.5"
     * until a caller parses it.
     */
    public String getMilkPerDayL() {
        return milkPerDayL;
    }

    public void setMilkPerDayL(String milkPerDayL) {
        this.milkPerDayL = milkPerDayL;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPricePerOne() {
        return pricePerOne;
    }

    public void setPricePerOne(String pricePerOne) {
        this.pricePerOne = pricePerOne;
    }

    public String getPersons() {
        return persons;
    }

    public void setPersons(String persons) {
        this.persons = persons;
    }

    public String getPricePerAcre() {
        return pricePerAcre;
    }

    public void setPricePerAcre(String pricePerAcre) {
        this.pricePerAcre = pricePerAcre;
    }

    public String getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(String pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    /**
     * Age(Years) is a separate key from Age, which getAge reads, so a reply may fill either, both
     * or neither.
     */
    public String getAgeYears() {
        return ageYears;
    }

    public void setAgeYears(String ageYears) {
        this.ageYears = ageYears;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getQuantityNoOfPacks() {
        return quantityNoOfPacks;
    }

    public void setQuantityNoOfPacks(String quantityNoOfPacks) {
        this.quantityNoOfPacks = quantityNoOfPacks;
    }

    public String getPricePerPack() {
        return pricePerPack;
    }

    public void setPricePerPack(String pricePerPack) {
        this.pricePerPack = pricePerPack;
    }

    public String getBag_Basket() {
        return Bag_Basket;
    }

    public void setBag_Basket(String bag_Basket) {
        Bag_Basket = bag_Basket;
    }

    /**
     * Returns the Unit key, which is distinct from what getUnits and getUnits_rs read.
     */
    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * Returns the Quantity(No of Bag/Baskets) value, which is separate from getQuantity and
     * getQuantityNoOfPacks.
     */
    public String getQuantityOfBag() {
        return QuantityOfBag;
    }

    public void setQuantityOfBag(String quantityOfBag) {
        QuantityOfBag = quantityOfBag;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice_per_Bag() {
        return Price_per_Bag;
    }

    public void setPrice_per_Bag(String price_per_Bag) {
        Price_per_Bag = price_per_Bag;
    }

    /**
     * Returns the Total_price(Rs) value, the lowercase-p variant among the three total keys.
     */
    public String getTotal_price() {
        return Total_price;
    }

    public void setTotal_price(String total_price) {
        Total_price = total_price;
    }
}
