package com.calvitia.ecar.service.LoadService.upload;

import com.calvitia.ecar.service.LoadService.item.LoadFileItem;

/**
 * Concrete item with no additions, since LoadFileItem itself is abstract.
 */
public class UploadFileItem extends LoadFileItem {

}
