package app.tag.listener;

import com.ixmetix.qker.moudle.tags.models.TagBean;

import java.util.ArrayList;

/**
 * Callback interface for tag updates.
 */
public interface TagCallback {

    /**
     * Receives the selected tags.
     */
    void onTagsSelected(ArrayList<TagBean.Tag> selectedTags);

    /**
     * Receives the selected TagBean items.
     */
    void onTagBeansSelected(ArrayList<TagBean> selectedTags);

    /**
     * Called once the server has saved the chosen tags.
     */
    void onTagsSaved();
}
