package com.calvitia.ecar.repository;

import com.calvitia.ecar.utils.app.AppExecutors;

/**
 * Template for loading data from local storage first and going to the network only when the
 * subclass decides to.
 */
public abstract class MultiSourceDataFetcher<DataType> {

    private AppExecutors mAppExecutors;

    public MultiSourceDataFetcher(AppExecutors appExecutors) {
        mAppExecutors = appExecutors;
    }

    // loads local data on the disk thread, then either fetches from network or delivers the local data on the main thread
    void fetch() {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // loadFromLocal and shouldFetchFromNetwork both run on the disk thread.
                final DataType data = loadFromLocal();
                // Each fetch runs exactly one branch. When the network is chosen,
                // localDataAvailable is not called with the local data. fetchFromNetwork runs on
                // the network thread and must deliver its own results.
                if (shouldFetchFromNetwork(data)) {
                    mAppExecutors.networkIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            fetchFromNetwork();
                        }
                    });
                } else {
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            localDataAvailable(data);
                        }
                    });
                }
            }
        });
    }

    //2nd call
    abstract boolean shouldFetchFromNetwork(DataType data);

    //1st call
    abstract DataType loadFromLocal();

    //3rd call
    abstract void localDataAvailable(DataType data);

    //if should load from network, just start it
    abstract void fetchFromNetwork();


}
