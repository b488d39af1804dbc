/*
 * Extends Entity with a plain list of Theme objects as data, without any page fields.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.realm.Theme;

import java.util.List;

public class ThemeListInfo extends Entity{

    public List<Theme>  data;
}
