/*
 * Titled, annotated group of items, starting with an empty list and a null title and note.
 */
package com.project.gottago.model.track;

import java.util.ArrayList;

public class MediaGroup {
    public ArrayList items = null;
    
    public String title = null;
    public String note = null; 
    
    
    public MediaGroup() {
        items = new ArrayList();
    }
}
