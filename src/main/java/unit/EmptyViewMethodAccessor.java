package unit;

import android.view.View;

public interface EmptyViewMethodAccessor {

		public void setEmptyView(View emptyView);
		
		/**
		 * Internal use only for placing the empty view into the underlying AdapterView.
		 * @param emptyView - Empty View.
		 */
		public void setEmptyViewInternal(View emptyView);
	}
