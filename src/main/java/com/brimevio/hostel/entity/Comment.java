/*
 * Plain mutable holder for one comment's content, float score, images, name, check_in, head_img
 * and merchant_reply, all public and set together by the full constructor.
 */
package com.brimevio.hostel.entity;

public class Comment {
    public String content;
    public float score;
    public String images;
    public String name;
    public String check_in;
    public String head_img;
    public String merchant_reply;

    /**
     * Leaves every String null and score at 0.
     */
    public Comment(){

    }

    public Comment(String content, float score, String images, String name, String check_in, String head_img, String merchant_reply) {
        this.content = content;
        this.score = score;
        this.images = images;
        this.name = name;
        this.check_in = check_in;
        this.head_img = head_img;
        this.merchant_reply = merchant_reply;
    }
}
