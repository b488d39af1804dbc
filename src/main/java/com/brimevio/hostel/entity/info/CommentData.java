/*
 * One page of Comment objects with its page number and a last-page flag.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.entity.Comment;

import java.util.List;

public class CommentData {
    public boolean lastPage;
    public int pageNumber;
    public List<Comment> list;
}
