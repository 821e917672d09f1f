package fenvelin.imagekit.selector;

import android.view.View;
import android.widget.AdapterView;

import fenvelin.imagekit.ImageFolder;
import fenvelin.imagekit.StringRes;

/**
 * The folder button opens (or closes) the folder popup above the footer; picking a folder shows
 * its images in the grid ("all" is the first row).
 */
class CategoryClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    final SelectorFragment fragment;

    CategoryClickListener(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow == null) {
            View root = fragment.getView();
            fragment.showPopup(root.getWidth(), root.getHeight());
            fragment.popupWindow.setOnItemClickListener(this);
        }
        if (fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        } else {
            fragment.categoryButton.setSelected(true);
            fragment.popupWindow.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.folderAdapter.setSelectIndex(position);
        if (position == 0) {
            fragment.adapter.setShowCamera(fragment.showCamera);
            fragment.adapter.setData(fragment.folderAdapter.getAllImages());
            fragment.categoryButton.setText(StringRes.folder_all);
        } else {
            ImageFolder folder = fragment.folderAdapter.getItem(position);
            fragment.adapter.setShowCamera(false);
            fragment.adapter.setData(folder.images);
            fragment.categoryButton.setText(folder.name);
        }
        fragment.gridView.scrollToPosition(0);
        fragment.popupWindow.dismiss();
    }
}
