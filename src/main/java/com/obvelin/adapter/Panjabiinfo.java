/*
 * Gson-mapped recipe record; each @SerializedName ties a field to a panjrec_ JSON key, and
 * Serializable lets it travel in Intent extras.
 */
package com.obvelin.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Panjabiinfo implements Serializable {
    @SerializedName("panjrec_id")
    public String id;

    @SerializedName("panjrec_title")
    public String name;


    @SerializedName("panjrec_desc")
    public String content;

    @SerializedName("panjrec_img")
    public String image;
}
