package com.solnonex.android.model;

/**
 * One province, city or district row read from the local address database; not a server reply.
 */
public class AddressBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
