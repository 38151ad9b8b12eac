/*
 * Holds one loan row's display values as strings for the transaction list; ViewData fills every
 * field through the fourteen-argument constructor, and the list adapter reads them back through
 * the getters.
 */
package com.dalvirix.moneylanding.transactions;

public class List_ItemView {
    private String User_ID;
    private String photo;
    private String id;
    /**
     * Every value is kept as text, including amounts, day counts and the interest percentage, so
     * nothing is parsed or formatted here.
     */
    private String Name,Type,User,Firm,money,account,totaldays,totalone,desc,date,Percentage;

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public void setPhoto(String x){photo=x;}
    public void setId(String x){id=x;}
    public void setMoney(String x){money=x;}
    public void setAccount(String x){account=x;}
    public void setTotaldays(String x){totaldays=x;}
    public void setTotalone(String x){totalone=x;}
    public void setDesc(String x){desc=x;}
    public void setDate(String x){date=x;}
    public void setName(String x){Name=x;}
    public void setType(String x){Type=x;}
    public void setUser(String x){User=x;}
    public void setUser_ID(String x){User_ID=x;}
    public void setFirm(String x){Firm=x;}

    public String getPhoto(){return photo;}
    public String getId(){return id;}
    public String getName(){return Name;}
    public String getType(){return Type;}
    public String getUser(){return User;}
    public String getUser_ID(){return User_ID;}
    public String getFirm(){return Firm;}
    public String getMoney(){return money;}
    public String getAccount(){return account;}
    public String getTotaldays(){return totaldays;}
    public String getTotalone(){return  totalone;}
    public String getDesc(){return desc;}
    public String getDate(){return date;}
    /**
     * Parameter order differs from field order: ID comes second, user before user_id, and Percent
     * last; ViewData passes the due-time text as xtotaldays and the computed total as toatlone, so
     * those fields carry interest results rather than raw columns.
     */
    public List_ItemView(String Photo, String ID, String name, String type, String user, String user_id, String firm, String Money, String xaccount, String xtotaldays, String toatlone, String des, String d, String Percent) {
        photo = Photo;
        id = ID;
        money = Money;
        Name = name;
        Type = type;
        User = user;
        Firm = firm;
        account = xaccount;
        totaldays = xtotaldays;
        totalone = toatlone;
        desc = des;
        date = d;
        User_ID = user_id;
        Percentage= Percent;
    }
}
