// Stand-in: the options half of the pair that app/dispatch/MultiCallback's provider role reads.
package support

class Options
