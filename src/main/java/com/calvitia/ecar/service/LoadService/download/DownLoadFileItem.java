/*
 * Marker subtype of LoadFileItem that LoadService.loadFile sends to the download worker.
 */
package com.calvitia.ecar.service.LoadService.download;

import com.calvitia.ecar.service.LoadService.item.LoadFileItem;

public class DownLoadFileItem extends LoadFileItem {

}
