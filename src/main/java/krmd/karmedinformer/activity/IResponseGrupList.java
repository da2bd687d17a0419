/*
 * Callback that receives the group list loaded by populateGrupList.
 */
package krmd.karmedinformer.activity;

import java.util.List;

import krmd.karmedinformer.response.Grup;

public interface IResponseGrupList {
	public void response(List<Grup> responseData);
}
