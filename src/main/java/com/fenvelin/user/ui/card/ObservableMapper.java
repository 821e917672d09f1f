package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.api.Api;
import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.ui.card.bean.TempleteWrap;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Once the app settings are in, fetches the template list and pairs each template with its local
 * zip and folder of the same version (a newer version on the server means downloading again).
 * Runs on the loader's worker thread.
 */
class ObservableMapper implements Func1<Object, ListResult<TempleteWrap>> {

	final SelectTplActivity activity;

	ObservableMapper(SelectTplActivity activity) {
		this.activity = activity;
	}

	@Override
	public ListResult<TempleteWrap> call(Object config) {
		ListResult<Templete> templetes = Api.CardApi.listTemplates().toBlocking().first();
		ListResult<TempleteWrap> result = new ListResult<>();
		result.setCode(templetes.getCode());
		result.setDesc(templetes.getDesc());
		ArrayList<TempleteWrap> wraps = new ArrayList<>();
		if (templetes.getData() != null) {
			for (Templete t : templetes.getData()) {
				wraps.add(new TempleteWrap(t, activity.tplStore.getZip(t.getId(), t.getTpl_version()),
						activity.tplStore.getDir(t.getId(), t.getTpl_version())));
			}
		}
		result.setData(wraps);
		return result;
	}
}
