/*
 * One page of Theme objects with its page number and last-page flag.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.entity.realm.Theme;

import java.util.List;

public class ThemeData {
    public boolean lastPage;
    public int pageNumber;
    public List<Theme> list;
}
