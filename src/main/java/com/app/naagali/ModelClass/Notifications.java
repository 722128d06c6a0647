/*
 * Groups five text values for one notification entry: title, time, quantity, location and total
 * amount. The constructor fills them, and because the fields are public they can change both
 * through the setters and directly.
 */
package com.app.naagali.ModelClass;

public class Notifications {
    public String ntitle;
    public String ntime;
    public String nquantity;
    public String nlocation;
    public String ntotal_amt;

    /**
     * Arguments are stored in the order given with no checks, so null or empty strings pass
     * straight through to callers of the getters.
     */
    public Notifications(String ntitle, String ntime, String nquantity, String nlocation, String ntotal_amt) {
        this.ntitle = ntitle;
        this.ntime = ntime;
        this.nquantity = nquantity;
        this.nlocation = nlocation;
        this.ntotal_amt = ntotal_amt;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getNtime() {
        return ntime;
    }

    public void setNtime(String ntime) {
        this.ntime = ntime;
    }

    public String getNquantity() {
        return nquantity;
    }

    public void setNquantity(String nquantity) {
        this.nquantity = nquantity;
    }

    public String getNlocation() {
        return nlocation;
    }

    public void setNlocation(String nlocation) {
        this.nlocation = nlocation;
    }

    public String getNtotal_amt() {
        return ntotal_amt;
    }

    public void setNtotal_amt(String ntotal_amt) {
        this.ntotal_amt = ntotal_amt;
    }
}
