/*
 * Holds the text of one customer search result and builds the detail line shown under the name.
 */
package com.dalvirix.moneylanding.main;

/**
 * One customer row of filtersearch's results.
 */
public class List_Filtersearch {
    /**
     * All twelve values are stored as given; only photo, id and name have getters, and getDetail
     * reads cid, fname, village, dist and mob.
     */
    private String photo, id, cid, cast, name, fname, village, mob, aadhar, nominee, rwnominee, dist;

    public List_Filtersearch(String photo, String id, String cid, String cast, String name, String fname, String village, String mob, String aadhar, String nominee, String rwnominee, String dist) {
        this.photo = photo;
        this.id = id;
        this.cid = cid;
        this.cast = cast;
        this.name = name;
        this.fname = fname;
        this.village = village;
        this.mob = mob;
        this.aadhar = aadhar;
        this.nominee = nominee;
        this.rwnominee = rwnominee;
        this.dist = dist;
    }

    public String getPhoto() { return photo; }
    public String getId() { return id; }
    public String getName() { return name; }

    /** The second line of the row: account number, father's name, village, district and mobile. */
    public String getDetail() {
        // Example: cid 17, fname A, village B, dist C and mob 900 give "A/C 17 | A | B, C | 900";
        // a null value prints as null.
        return "A/C " + cid + " | " + fname + " | " + village + ", " + dist + " | " + mob;
    }
}
