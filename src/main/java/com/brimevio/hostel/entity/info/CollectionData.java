/*
 * One page of favourites as parsed from the server; lastPage marks whether more pages follow.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.entity.realm.Theme;

import java.util.List;

/**
 * 收藏列表的一页
 */
public class CollectionData {
    public boolean lastPage;
    private List<Theme> list;

    public List<Theme> getList() {
        return list;
    }

    public void setList(List<Theme> list) {
        this.list = list;
    }
}
