// Stand-in for the host program's search handler.
package com.drametia.mole.query;

import java.util.List;

public abstract class AbstractSearchHandler {
	public abstract List<?> search(String chapterCode, String field, String keyword);
}
