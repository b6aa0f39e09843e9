/*
 * Serializable bag of paging and id fields; serializing it fails unless the contents of filterMap
 * are themselves serializable.
 */
package com.common.core.domain.customdata;

import java.io.Serializable;
import java.util.HashMap;

public class InspirationParam implements Serializable {
    public int pageIndex;
    public int pictureIndex;
    public int id;
    public int designerId;
    public int pageSize;
    public HashMap filterMap;
}
